/*
 * Records a delivery of piglets to a contract farmer against one of the contract's factory receipt
 * records, then submits it to the server and stores it locally. onCreate binds MThreadPoolService
 * and starts TaskInit. TaskInit loads the contract, the receipt records, lookup lists and config
 * flags in the background, and its onPostExecute wires every input, text watcher, photo grid and
 * the submit button, but only when at least one receipt exists. Watchers on the count and
 * total-weight fields recompute the total, the average and the payment through initSeedPrice.
 * TaskSubmit validates on the UI thread, uploads, saves locally and, for status C20, updates the
 * contract and its state before queuing follow-up jobs on the bound service. Shared fields such as
 * mContractInfo, mMapOddnum, dataId and the three photo lists are filled by TaskInit and read by
 * everything after it.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.adapter.TransportAdapter;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.DataFreights;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendChildToFarmerAddActivity extends BaseActivity {
	/**
	 * Intent extra key for the feeder id; TaskInit forwards the value to the factory-record
	 * download, and TaskSubmit uses it to load the feeder whose name goes into a newly built
	 * contract code.
	 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";//入参，养殖户ID（Web）
	/**
	 * Intent extra key for the contract id; TaskInit uses the value both for the receipt download
	 * and to load mContractInfo.
	 */
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id";//入参，合同ID（Web）
	
	/**
	 * Passed as the second constructor argument of every DataFreights row that initTran creates,
	 * together with dataId.
	 */
	public static final String dataType = "YHLM";//公用运输tran记录接口

	/**
	 * Id of the record being created, generated by BuildRecvChildID4Web in
	 * TaskInit.doInBackground. It is set on the submitted record and on every transport row, so
	 * initTran must not run before TaskInit has filled it.
	 */
	private String dataId;
	private ImageView imgAdd;
	
	/**
	 * Non-null while the submit confirmation dialog is open. The submit click handler returns
	 * early in that state so a second dialog cannot be stacked, and both dialog buttons reset it
	 * to null.
	 */
	private AlertDialog.Builder mBuilder = null;

	private NoScrollListview mLvTransport;
	private TransportAdapter tranAdapter;
	/**
	 * Transport rows shown in mLvTransport. The list starts with one blank row and grows by one
	 * for each tap on imgAdd. TaskSubmit.onPreExecute removes rows with no data before the list is
	 * attached to the submitted record.
	 */
	private List<DataFreights> mTransportList;
	
	/**
	 * Target file named from SystemClock.elapsedRealtime() with the extension "123" under
	 * MSystemSetting.C_PATH_IMAGE; each grid listener recreates it whenever the user picks camera
	 * or album.
	 */
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;//毛猪栏
	/**
	 * Set to true when the camera option is chosen and to false when the album option is chosen.
	 */
	private boolean mTakePicture = true;
	
	private NoScrollGridview mGridViewPhotoLoss = null;//死亡拍照
	private NoScrollGridview mGridViewPhotoList = null; // 猪苗接收单
	
	private Adapter4PhotoAdd mAdapter4PhotoList = null; // 猪苗单
	private Adapter4PhotoAdd mAdapter4PhotoLoss = null;
	
	private NoScrollGridview mGridViewPhoto = null;	//定栏
	private TextView mTextViewCaption = null;
	private Button mButtonSubmit = null;
	private ImageView mImageViewLeft = null;

	//初始化基本数关
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;
	private TextLatout mLayoutOddnum = null;
	private MConfigText mConfigOddnum = null;
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;
	private TextLatout mLayoutChildFactory = null;
	private MConfigText mConfigChildFactory = null;
	private TextLatout mLayoutChildVariety = null;
	private MConfigText mConfigChildVariety = null;
	private TextLatout mLayoutChildType = null;
	private MConfigText mConfigChildType = null;
	private EditText mEditTextInitAge = null;

	private EditText mEditTextNumber = null;
	private EditText mEditTextWeightSum = null;
	private EditText mEditTextWeightAv = null;
	private EditText mEditTexSeedPrice = null;
	private EditText mEditTextRemark = null;

	/**
	 * Binder of the thread pool service. It is null until onServiceConnected runs and again after
	 * a disconnect; while it is null, TaskSubmit skips its follow-up jobs.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	private ServiceConnection mServiceConnection = null;
		
	private IBusiness mBusiness = null;
	private List<Option> mListChildVariety = null;//品种
	private List<Option> mListChildType = null;//品系
	private List<Option> mListDriver = null;
	
	private String mContractID4WebInput = null;//入参，合同ID（Web）
	private String mFeederID4WebInput = null;//入参，养殖户ID（Web）
	private ContractInfo mContractInfo = null;
	
	private Map<String, String> mMapVariety = null;
	private Map<String, String> mMapType = null;
	
	private EditText mEditTextLossNumber = null;
	/**
	 * Receipt records keyed by record id, filled in TaskInit. mListOddnum holds matching Option
	 * items (the id plus the check number) for the selector, and the callbacks use the chosen
	 * Option's id to get the full record back from this map.
	 */
	private Map<String, RecvChildRecord4Factory_Y> mMapOddnum = null;
	private List<Option> mListOddnum = null;
	private EditText mEditTextLossCause = null;
	/**
	 * Earliest pick date accepted. TaskInit starts from the contract's award date and moves it
	 * back through GetTodayBeforeDAta with mBeforeDay, and TaskSubmit rejects any date before it.
	 */
	private long awardDate = 0;//合同下达日期
	/**
	 * Read from server config under key "SM-D-SJ" and defaults to "0". A non-zero value also
	 * switches the rejection toast to the wording that includes this number.
	 */
	private String mBeforeDay = null;//含当天之前多少天（Config中）
	/**
	 * Taken from the extra "timeincontractActivity" (1 when absent) and passed unchanged to
	 * Y_DownloadRecvChildRecord4Factory.
	 */
	private long lTimeInActivity = 0;
	/**
	 * Loaded from MSystemSetting.C_MAP_LOCK_TIME for key "30". TaskSubmit refuses pick dates
	 * earlier than this value with a toast that shows it as yyyy-MM-dd.
	 */
	private long lLockDate = 0;
	private boolean mMustListPhoto = false;//强制上传猪苗接收单照片
	private boolean mMustDeathPhoto = false;//强制上传路耗死亡照

	private TextView mTVMustRed = null;
	private TextLatout mLayoutChildStrain = null;//品系
	private MConfigText mConfigChildStrain = null;

	/**
	 * Total weight of the selected receipt. The count watcher scales it by count; while it or
	 * sendNum is 0, the derived total weight stays 0.
	 */
	private double sendWeight = 0;           //该仔猪栏送猪重量
	/**
	 * Send number of the selected receipt. It is the divisor in the proration, which is why every
	 * use first checks that it is greater than 0.
	 */
	private int sendNum = 0;               //该仔猪栏送猪数量
	//运输记录
	private boolean tranIsSpinner = false;//运输记录，是否下拉选择

	/**
	 * Computed by initSeedPrice and written to mEditTexSeedPrice. At submit it is overwritten with
	 * whatever that field then holds, so an edit the user makes in the field takes precedence over
	 * the computed value.
	 */
	private double seedingcost = 0;//仔猪款项
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.layout_activity_send_child_to_farmer_edit);

		this.mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
		this.mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);
		this.mLayoutDate = (TextLatout)this.findViewById(R.id.layout_date);
		this.mConfigDate = new MConfigText();
		this.mLayoutOddnum = (TextLatout)this.findViewById(R.id.layout_oddnum);
		this.mConfigOddnum = new MConfigText();
		this.mLayoutContract = (TextLatout)this.findViewById(R.id.layout_contract);
		this.mConfigContract = new MConfigText();
		this.mLayoutChildFactory = (TextLatout)this.findViewById(R.id.layout_child_factory);
		this.mConfigChildFactory = new MConfigText();

		this.mLayoutChildStrain = (TextLatout)this.findViewById(R.id.layout_child_strain);
		this.mConfigChildStrain = new MConfigText();

		this.mLayoutChildVariety = (TextLatout)this.findViewById(R.id.layout_child_variety);
		this.mConfigChildVariety = new MConfigText();
		this.mLayoutChildType = (TextLatout)this.findViewById(R.id.layout_child_type);
		this.mConfigChildType = new MConfigText();
		this.mEditTextInitAge = (EditText)this.findViewById(R.id.editText_init_age);
		
		this.mEditTextNumber = (EditText)this.findViewById(R.id.editText_number);
		this.mEditTextWeightSum = (EditText)this.findViewById(R.id.editText_weight_sum);
		this.mEditTextWeightAv = (EditText)this.findViewById(R.id.editText_weight_av);
		this.mEditTexSeedPrice = (EditText)this.findViewById(R.id.editText_seeding_price);
		this.mEditTextLossNumber = (EditText)this.findViewById(R.id.editText_loss_number);
		this.mEditTextLossCause = (EditText)this.findViewById(R.id.editText_loss_cause);
		this.mEditTextRemark = (EditText)this.findViewById(R.id.editText_remark);
		
		this.mGridViewPhotoLoss = (NoScrollGridview)this.findViewById(R.id.gridView_loss_photo);
		this.mGridViewPhotoList = (NoScrollGridview)this.findViewById(R.id.gridView_list_photo);
		this.mTVMustRed = (TextView)this.findViewById(R.id.tv_must_red);
		this.mGridViewPhoto = (NoScrollGridview)this.findViewById(R.id.gridView_photo);
		this.mButtonSubmit = (Button)this.findViewById(R.id.button_submit);
		
		mLvTransport = (NoScrollListview) findViewById(R.id.slv_transport);
		imgAdd = (ImageView) findViewById(R.id.img_add);
		// Single business facade used by every task and listener here for storage, server calls,
		// config and parsing.
		mBusiness = MBusinessManager.getInstance();
		
		Intent iIntent = this.getIntent();
		mContractID4WebInput = iIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
		mFeederID4WebInput = iIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
		// Falls back to 1 when the caller did not supply the extra.
		lTimeInActivity = iIntent.getLongExtra("timeincontractActivity", 1);
		
		// Explicit intent to MThreadPoolService. BIND_AUTO_CREATE below creates the service if
		// needed, and onDestroy releases the binding.
		Intent intent = new Intent(this, MThreadPoolService.class);
		intent.setAction("service.thread.pool");
		
		// The connection only stores or clears mBinder; nothing else waits on it, so a submit made
		// before the service connects just skips the background jobs.
		mServiceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName pComponentName, IBinder pBinder) {
				mBinder = (MThreadPoolService.MBinder)pBinder;
			}

			public void onServiceDisconnected(ComponentName pComponentName) {
				mBinder = null;
			}
		};
				
		this.bindService(intent,  mServiceConnection, BIND_AUTO_CREATE);

		// All data loading runs off the UI thread here. Apart from the back arrow, every view
		// listener is attached in this task's onPostExecute, so the screen stays inert until
		// loading ends.
		TaskInit mTaskInit = new TaskInit();
		
		mTaskInit.execute(new Integer[]{});
	}
	
	/**
	 * 初始化运输记录
	 */
	private void initTran() {
		// Called from TaskInit.onPostExecute, after dataId and mListDriver exist. It starts the
		// list with a single blank row so the user always has one row to fill.
		mTransportList = new ArrayList<>();
		DataFreights d = new DataFreights(dataId, dataType);
		mTransportList.add(d);
		tranAdapter = new TransportAdapter(mTransportList, mContext);
		tranAdapter.setInitDate(tranIsSpinner,mListDriver);
		mLvTransport.setAdapter(tranAdapter);

		// Each tap appends another blank row with the same dataId and dataType and tells the
		// adapter to redraw; rows left blank are dropped at submit.
		imgAdd.setOnClickListener(view -> {
            DataFreights d1 = new DataFreights(dataId, dataType);
            mTransportList.add(d1);
            tranAdapter.notifyDataSetChanged();
        });
	}
	
	@Override 
    protected void onDestroy() {     
        super.onDestroy();

        // Balances bindService in onCreate; without this call the service connection would outlive
        // the activity.
        this.unbindService(mServiceConnection);
        
        // Drops the references to photo lists, views, lookups and loaded contract data once the
        // screen is gone.
        mListPhoto1 = null;
		mListPhoto2 = null;
		mListPhoto3 = null;
		mFilePhoto = null;
        mAdapter4Photo = null;
        mTakePicture = true;
        
        this.mGridViewPhotoLoss = null;
        this.mGridViewPhotoList = null;
        this.mAdapter4PhotoList = null;
        this.mAdapter4PhotoLoss = null;
        this.mGridViewPhoto = null;
        this.mTVMustRed = null;
        this.mTextViewCaption = null;
        this.mButtonSubmit = null;
		this.mImageViewLeft = null;
		this.mLayoutDate = null;
		this.mConfigDate = null;
		this.mLayoutOddnum = null;
		this.mConfigOddnum = null;
		this.mLayoutContract = null;
		this.mConfigContract = null;
		this.mLayoutChildFactory = null;
		this.mConfigChildFactory = null;
		this.mLayoutChildVariety = null;
		this.mConfigChildVariety = null;
		this.mLayoutChildStrain = null;
		this.mConfigChildStrain = null;
		this.mLayoutChildType = null;
		this.mConfigChildType = null;
		this.mEditTextInitAge = null;
		
		this.mEditTextNumber = null;
		this.mEditTextWeightSum = null;
		this.mEditTextWeightAv = null;
		
		this.mBinder = null;
		this.mServiceConnection = null;
			
		this.mBusiness = null;
		this.mListChildVariety = null;
		this.mListChildType = null;
		this.mListDriver = null;
		
		this.mContractID4WebInput = null;
		this.mFeederID4WebInput = null;
		this.mContractInfo = null;
		
		this.mMapVariety = null;
		this.mMapType = null;
		
		this.mEditTextLossNumber = null;
		this.mMapOddnum = null;
		this.mListOddnum = null;
		this.mEditTextLossCause = null;
		this.awardDate = 0;
		this.mBeforeDay = null;
		this.lTimeInActivity = 0;
		this.lLockDate = 0;
	}
	
	/**
	 * 按实发数量、总重量与合同标准重量计算仔猪款项
	 */
	private void initSeedPrice()
	{

		// Requires mContractInfo to be set. The only callers are the text watchers, which TaskInit
		// registers after the contract has loaded. An empty count or average field is treated as
		// "0".
		String scarryamount = this.mEditTextNumber.getText().toString();//猪仔实发数量
		if(scarryamount == null || scarryamount.isEmpty())
		{
			scarryamount = "0";
		}
		int iamountargry = this.mBusiness.PaseInt(scarryamount);//猪仔实发数量

		
		double dchildtotalargry = Arith.parseD(this.mEditTextWeightSum.getText().toString());//猪仔实发总重量
		// The average is read back from its field, which both watchers write just before they call
		// this method.
		String sstand = this.mEditTextWeightAv.getText().toString();//均重
		if(sstand == null || sstand.isEmpty())
		{
			sstand = "0";
		}
		double dstand = Arith.parseD(sstand);//均重
		// Missing or empty contract values (price, standard weight, upper and lower rates) each
		// count as 0 in the formulas below.
		String sseedlingprice = this.mContractInfo.getSeedlingprice();//猪仔价格
		double dseedlingprice = 0;
		if(sseedlingprice != null && !sseedlingprice.isEmpty())
		{
			dseedlingprice = Arith.parseD(sseedlingprice);
		}
		String sweight1 = this.mContractInfo.getPitem067();
		double dweight1 = 0;
		if(sweight1 != null && !sweight1.isEmpty())
		{
			dweight1 = Arith.parseD(sweight1);
		}
		String sfloatingCeiling = this.mContractInfo.getPitem068();
		double dfloatingCeiling = 0;
		if(sfloatingCeiling != null && !sfloatingCeiling.isEmpty())
		{
			dfloatingCeiling = Arith.parseD(sfloatingCeiling);
		}
		String sfloatinglower = this.mContractInfo.getPitem069();
		double dfloatinglower = 0;
		if(sfloatinglower != null && !sfloatinglower.isEmpty())
		{
			dfloatinglower = Arith.parseD(sfloatinglower);
		}
		// Above standard, the extra weight is charged at the upper rate. For example, standard 7,
		// count 100, total 750 and average 7.5 give extra = 750 − 700 = 50; with upper rate 10 and
		// price 500 the cost is 10 × 50 + 500 × 100 = 50500.
		if(Arith.sub(dstand,dweight1) > 0)
		{
			double var = Arith.sub(dchildtotalargry, Arith.mul(dweight1, (double)iamountargry));
			this.seedingcost = Arith.mul(dfloatingCeiling, var) + Arith.mul(dseedlingprice, (double)iamountargry);
		}
		else if(Arith.sub(dstand,dweight1) < 0)
		{
			double var = Arith.sub(Arith.mul(dweight1, iamountargry), dchildtotalargry);
			this.seedingcost = Arith.mul(dseedlingprice, iamountargry) - Arith.mul(dfloatinglower, var);
		}
		else
		{
			this.seedingcost = Arith.mul(dseedlingprice, (double)iamountargry);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pen photos use request code 6655, receipt-slip photos 8447 and road-loss photos 8703,
		// matching the codes sent by the three grid listeners. Only a non-null data intent is
		// processed; resultCode is not checked.
		if (requestCode == 6655) {// 毛猪栏拍照
			try {
				if ( data != null) {
					// The per-grid file list is cleared first, so TaskPhoto gets only the files
					// from this selection.
					this.fileList1.clear();
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						String path = media.getPath();
						this.fileList1.add(new File(path));
					}

					// Hands TaskPhoto the request code, the picked files, the adapter that should
					// show them and the "child" photo-name prefix.
					new TaskPhoto().execute(requestCode, this.fileList1, this.mAdapter4Photo, "child");
				}

			} 
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (requestCode == 8447) {// 猪苗单拍照
			try {
				if ( data != null){
					this.fileList2.clear();
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						String path = media.getPath();
						this.fileList2.add(new File(path));
					}
					new TaskPhoto().execute(requestCode, this.fileList2, this.mAdapter4PhotoList, "child");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (requestCode == 8703) {// 路耗死亡拍照
			try {
				if ( data != null){
					this.fileList3.clear();
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						String path = media.getPath();
						this.fileList3.add(new File(path));
					}
					new TaskPhoto().execute(requestCode, this.fileList3, this.mAdapter4PhotoLoss, "child");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}

	/**
	 * Converts one source file through BuildPhoto under a new "child" photo name off the UI
	 * thread. On the UI thread it then wraps the result in a PictureInfo for the current user,
	 * stores it in the receipt-slip list and refreshes mAdapter4PhotoList. Parameters are the
	 * request code and the source File.
	 */
	private class TaskDealPhotoChildTable extends AsyncTask<Object, Integer, File> {
		@SuppressWarnings("unused")
		private int mRequestCode = -1;
		private String strPictureName = null;
		
		@Override
		protected void onPreExecute() {
			SendChildToFarmerAddActivity.this.showWaitingDialog(false);
		}
		
		@Override
		protected File doInBackground(Object... params) {
			File fileRet = null;
			File fileSource = null;
			
			try{
				this.mRequestCode = (int)params[0];
				fileSource = (File)params[1];
				
				this.strPictureName = SendChildToFarmerAddActivity.this.mBusiness.BuildPhotoName("child");
				fileRet = SendChildToFarmerAddActivity.this.mBusiness.BuildPhoto(this.strPictureName, fileSource);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally {
				// The source file is deleted whether BuildPhoto succeeded or threw.
				if ((fileSource != null) && fileSource.isFile() && fileSource.exists()) {
					fileSource.delete();
				}
			}
			
			return fileRet;
		}
		
		@Override
		protected void onPostExecute(File file) {
			try{
				SendChildToFarmerAddActivity.this.hideWaitingDialog();
				
				// A failed conversion or a missing user ends in the catch below, and the photo
				// list and grid are left unchanged.
				if (file == null) {
					throw new Exception("param file is invalie");
				}

				UserInfo user = SendChildToFarmerAddActivity.this.mBusiness.GetUserInfo();
				
				if (user == null) {
					throw new Exception("user info is invalid");
				}

				// Any ".123" in the generated name becomes ".jpg"; "123" is the temporary
				// extension used when the listeners name capture files.
				this.strPictureName = this.strPictureName.replace(".123", ".jpg");
				String strPath = file.getAbsolutePath();
				PictureInfo mOne = new PictureInfo();
				
				mOne.setUserID4App(user.getUserID4App());
				mOne.setName(this.strPictureName);
				mOne.setPath(strPath);
				
				// Request code 8447 appends the new photo to the end of the receipt-slip list.
				if(mRequestCode == 8447)
				{
					mListPhoto2.add(mOne);
				}
				else
				{
					mListPhoto2.set(mRequestCode, mOne);
				}
				
				List<PictureInfo> listData = new ArrayList<PictureInfo>();
				PictureInfo pictureAppend = new PictureInfo();
				
				if (mListPhoto2 != null) {
					listData.addAll(mListPhoto2);
				}
				
				// The trailing empty PictureInfo is the add-photo cell. The grid listeners' isLast
				// check and their position-to-list indexing both depend on it staying last.
				listData.add(pictureAppend);
				
				mAdapter4PhotoList.setData(listData);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same flow as TaskDealPhotoChildTable, but it fills the road-loss list and
	 * mAdapter4PhotoLoss, appending when the request code is 8703.
	 */
	private class TaskDealPhotoLoss extends AsyncTask<Object, Integer, File> {
		@SuppressWarnings("unused")
		private int mRequestCode = -1;
		private String strPictureName = null;
		
		@Override
		protected void onPreExecute() {
			SendChildToFarmerAddActivity.this.showWaitingDialog(false);
		}
		
		@Override
		protected File doInBackground(Object... params) {
			File fileRet = null;
			File fileSource = null;
			
			try{
				this.mRequestCode = (int)params[0];
				fileSource = (File)params[1];
				
				this.strPictureName = SendChildToFarmerAddActivity.this.mBusiness.BuildPhotoName("child");
				fileRet = SendChildToFarmerAddActivity.this.mBusiness.BuildPhoto(this.strPictureName, fileSource);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally {
				if ((fileSource != null) && fileSource.isFile() && fileSource.exists()) {
					fileSource.delete();
				}
			}
			
			return fileRet;
		}
		
		@Override
		protected void onPostExecute(File file) {
			try{
				SendChildToFarmerAddActivity.this.hideWaitingDialog();
				
				if (file == null) {
					throw new Exception("param file is invalie");
				}

				UserInfo user = SendChildToFarmerAddActivity.this.mBusiness.GetUserInfo();
				
				if (user == null) {
					throw new Exception("user info is invalid");
				}

				this.strPictureName = this.strPictureName.replace(".123", ".jpg");
				String strPath = file.getAbsolutePath();
				PictureInfo mOne = new PictureInfo();
				
				mOne.setUserID4App(user.getUserID4App());
				mOne.setName(this.strPictureName);
				mOne.setPath(strPath);
				
				if(mRequestCode == 8703)
				{
					mListPhoto3.add(mOne);
				}
				else
				{
					mListPhoto3.set(mRequestCode, mOne);
				}
				
				List<PictureInfo> listData = new ArrayList<PictureInfo>();
				PictureInfo pictureAppend = new PictureInfo();
				
				if (mListPhoto3 != null) {
					listData.addAll(mListPhoto3);
				}
				
				listData.add(pictureAppend);
				
				mAdapter4PhotoLoss.setData(listData);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as the two tasks above, but it fills the pen photo list and mAdapter4Photo,
	 * appending when the request code is 6655.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		@SuppressWarnings("unused")
		private int mRequestCode = -1;
		private String strPictureName = null;
		
		@Override
		protected void onPreExecute() {
			SendChildToFarmerAddActivity.this.showWaitingDialog(false);
		}
		
		@Override
		protected File doInBackground(Object... params) {
			File fileRet = null;
			File fileSource = null;
			
			try{
				this.mRequestCode = (int)params[0];
				fileSource = (File)params[1];
				
				this.strPictureName = SendChildToFarmerAddActivity.this.mBusiness.BuildPhotoName("child");
				fileRet = SendChildToFarmerAddActivity.this.mBusiness.BuildPhoto(this.strPictureName, fileSource);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally {
				if ((fileSource != null) && fileSource.isFile() && fileSource.exists()) {
					fileSource.delete();
				}
			}
			
			return fileRet;
		}
		
		@Override
		protected void onPostExecute(File file) {
			try{
				SendChildToFarmerAddActivity.this.hideWaitingDialog();
				
				if (file == null) {
					throw new Exception("param file is invalie");
				}

				UserInfo user = SendChildToFarmerAddActivity.this.mBusiness.GetUserInfo();
				
				if (user == null) {
					throw new Exception("user info is invalid");
				}

				this.strPictureName = this.strPictureName.replace(".123", ".jpg");
				String strPath = file.getAbsolutePath();
				PictureInfo mOne = new PictureInfo();
				
				mOne.setUserID4App(user.getUserID4App());
				mOne.setName(this.strPictureName);
				mOne.setPath(strPath);
				
				if(mRequestCode == 6655)
				{
					mListPhoto1.add(mOne);
				}
				else
				{
					mListPhoto1.set(mRequestCode, mOne);
				}

				List<PictureInfo> listData = new ArrayList<>();
				PictureInfo pictureAppend = new PictureInfo();
				
				if (mListPhoto1 != null) {
					listData.addAll(mListPhoto1);
				}
				
				listData.add(pictureAppend);
				
				mAdapter4Photo.setData(listData);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles taps on the road-loss grid. The last cell offers camera or album under request code
	 * 8703; any other cell opens a cancel / show / delete dialog for that photo.
	 */
	private class OnItemClickListener4PhotoLoss implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, final int position, long arg3) {
			if (mAdapter4PhotoLoss.isLast(position)) {//点击包含“添加照片”的Item，添加照片
				// The add cell sits at the index equal to the photo count, so position 9 or more
				// means nine photos are already present and no more are allowed.
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
				}
				else {
					showOption4Picture(adapter, new Runnable() {
						@Override
						public void run() {
							mTakePicture = true;
							// A fresh capture file name, so two shots never share a path.
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							takePhoto_new(8703, mFilePhoto.getPath());
						}
					},new Runnable() {
						@Override
						public void run() {
							mTakePicture = false;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							// The current list is passed to setPhotoCount before the album opens.
							setPhotoCount(mListPhoto3);
							getPhotoFromAlbum_new(8703);
						}
					});
				}
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(SendChildToFarmerAddActivity.this);

				builder.setTitle(SendChildToFarmerAddActivity.this.getString(R.string.alert_title_prompt))
				.setMessage(SendChildToFarmerAddActivity.this.getString(R.string.alert_message_photo))
				.setPositiveButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNeutralButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Position indexes mListPhoto3 directly, because the adapter shows that
						// list in the same order followed only by the add cell.
						PictureInfo pictureDisplay = mListPhoto3.get(position);
						
						Intent iIntent = new Intent(SendChildToFarmerAddActivity.this, ShowPictureActivity.class);
						
						iIntent.putExtra("picture", pictureDisplay.getPath());
						
						// Request code 20 is not one of those handled in onActivityResult, so
						// returning from the viewer changes nothing.
						startActivityForResult(iIntent, 20);
					}
				})
				.setNegativeButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
	         		 @Override
					public void onClick(DialogInterface dialog, int which) {
						// After removal, the adapter data is rebuilt from the list plus a new add
						// cell, so the remaining positions line up with the list again.
						mListPhoto3.remove(position);
						
						List<PictureInfo> listData = new ArrayList<PictureInfo>();
						PictureInfo pictureAppend = new PictureInfo();
						
						if (mListPhoto3 != null) {
							listData.addAll(mListPhoto3);
						}
						
						listData.add(pictureAppend);
						
						mAdapter4PhotoLoss.setData(listData);
	         		 }
				}).show();
			}
		}
	}

	/**
	 * Handles taps on the receipt-slip grid in the same way, using request code 8447 and
	 * mListPhoto2.
	 */
	private class OnItemClickListener4PhotoList implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, final int position, long arg3) {
			if (mAdapter4PhotoList.isLast(position)) {//点击包含“添加照片”的Item，添加照片
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
				}
				else {
					showOption4Picture(adapter, new Runnable() {
						@Override
						public void run() {
							mTakePicture = true;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							takePhoto_new(8447, mFilePhoto.getPath());
						}
					},new Runnable() {
						@Override
						public void run() {
							mTakePicture = false;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							setPhotoCount(mListPhoto2);
							getPhotoFromAlbum_new(8447);
						}
					});
				}
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(SendChildToFarmerAddActivity.this);

				builder.setTitle(SendChildToFarmerAddActivity.this.getString(R.string.alert_title_prompt))
				.setMessage(SendChildToFarmerAddActivity.this.getString(R.string.alert_message_photo))
				.setPositiveButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNeutralButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo pictureDisplay = mListPhoto2.get(position);
						
						Intent iIntent = new Intent(SendChildToFarmerAddActivity.this, ShowPictureActivity.class);
						
						iIntent.putExtra("picture", pictureDisplay.getPath());
						
						startActivityForResult(iIntent, 20);
					}
				})
				.setNegativeButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
	         		 @Override
					public void onClick(DialogInterface dialog, int which) {
						
						mListPhoto2.remove(position);
						
						List<PictureInfo> listData = new ArrayList<PictureInfo>();
						PictureInfo pictureAppend = new PictureInfo();
						
						if (mListPhoto2 != null) {
							listData.addAll(mListPhoto2);
						}
						
						listData.add(pictureAppend);
						
						mAdapter4PhotoList.setData(listData);
	         		 }
				}).show();
			}
		}
	}
	
	/**
	 * Handles taps on the pen photo grid in the same way, using request code 6655 and mListPhoto1.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
			if (mAdapter4Photo.isLast(position)) {
				if (position >= 9) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
				}
				else {
					showOption4Picture(adapter, new Runnable() {
						@Override
						public void run() {
							mTakePicture = true;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							takePhoto_new(6655, mFilePhoto.getPath());
						}
					},new Runnable() {
						@Override
						public void run() {
							mTakePicture = false;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//时间戳
							setPhotoCount(mListPhoto1);
							getPhotoFromAlbum_new(6655);
						}
					});
				}
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(SendChildToFarmerAddActivity.this);

				builder.setTitle(SendChildToFarmerAddActivity.this.getString(R.string.alert_title_prompt))
				.setMessage(SendChildToFarmerAddActivity.this.getString(R.string.alert_message_photo))
				.setPositiveButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNeutralButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
	         		 @Override
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo pictureDisplay = mListPhoto1.get(position);
						
						Intent iIntent = new Intent(SendChildToFarmerAddActivity.this, ShowPictureActivity.class);
						
						iIntent.putExtra("picture", pictureDisplay.getPath());
						
						startActivityForResult(iIntent, 20);
	         		 }
				})
				.setNegativeButton(SendChildToFarmerAddActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
	         		 @Override
					public void onClick(DialogInterface dialog, int which) {
						
						mListPhoto1.remove(position);
						
						List<PictureInfo> listData = new ArrayList<PictureInfo>();
						PictureInfo pictureAppend = new PictureInfo();
						
						if (mListPhoto1 != null) {
							listData.addAll(mListPhoto1);
						}
						
						listData.add(pictureAppend);
						
						mAdapter4Photo.setData(listData);
	         		 }
				}).show();
			}
		}
	}
	
	/**
	 * Submission in three stages. onPreExecute validates the inputs on the UI thread and fills the
	 * fields below. doInBackground uploads, saves locally and updates the contract. onPostExecute
	 * reports the outcome and closes the screen on success.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
		/**
		 * Values checked and captured in onPreExecute, then read in doInBackground so the worker
		 * thread does not touch the views.
		 */
		private long mLDate = 0;
		private Option mChildFactory = null;
		private Option mOddnum = null;
		private int iinitage = 0;
		private int inumber = 0;
		private double dweightSum = 0;
		private double dweightAv = 0;
		private RecvChildTotal4Feeder_Y mTotal4Feeder = null;
		private String strLossNumber = "";
		private int iLossNumber = 0;
		private String strLossCause = "";
		private String strRemark = "";

		/**
		 * Server error text, or a fixed message when no result came back; onPostExecute prefers it
		 * over the generic toasts.
		 */
		String mErrorCode = "";
		
		@Override
		protected void onPreExecute() {
			try{
				SendChildToFarmerAddActivity.this.showWaitingDialog(false);
				
				Object o = SendChildToFarmerAddActivity.this.mLayoutDate.getTag();
			
				// The date row's tag holds the chosen pick date as a Long; without a tag there is
				// no date yet.
				if (o == null) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mLayoutDate.requestFocus();
					throw new Exception("");
				}
				
				this.mLDate = (Long)o;

				// GetTomorrowData compares the pick date with the current time; when it returns
				// false the date is refused with the no-tomorrow message.
				if(!SendChildToFarmerAddActivity.this.mBusiness.GetTomorrowData(mLDate,MTimeManager.getCurrentTime(SendChildToFarmerAddActivity.this)))
				{
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mLayoutDate.requestFocus();
					throw new Exception("");
				}
				
				if(this.mLDate < SendChildToFarmerAddActivity.this.lLockDate)
				{
					Toast.makeText(SendChildToFarmerAddActivity.this.mBaseContext, SendChildToFarmerAddActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				// Dates before awardDate (the award date already moved back by mBeforeDay in
				// TaskInit) are refused.
				if(this.mLDate < SendChildToFarmerAddActivity.this.awardDate)
				{
					if(SendChildToFarmerAddActivity.this.mBeforeDay != null && !SendChildToFarmerAddActivity.this.mBeforeDay.equals("0"))
					{
						Toast.makeText(SendChildToFarmerAddActivity.this, String.format(SendChildToFarmerAddActivity.this.getString(R.string.static_recv_child_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_recv_child_date_no_contract), Toast.LENGTH_SHORT).show();
					}
					throw new Exception("");
				}
				
				// The receipt row's tag is the selected Option, whose id is later used to look up
				// the full record in mMapOddnum.
				o = SendChildToFarmerAddActivity.this.mLayoutOddnum.getTag();
				
				if (o == null) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "请选择接苗单", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				this.mOddnum = (Option)o;
				
				o = SendChildToFarmerAddActivity.this.mLayoutChildFactory.getTag();
				
				if (o == null) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}
				
				this.mChildFactory = (Option)o;
				
				String sinitage = SendChildToFarmerAddActivity.this.mEditTextInitAge.getText().toString();
				
				if (sinitage == null || sinitage.isEmpty()) {
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
					
					SendChildToFarmerAddActivity.this.mEditTextInitAge.requestFocus();
					
					throw new Exception("");
				}
				
				//入参条件，日龄
				this.iinitage = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(sinitage);
				
				// A day age that parses to 0 or less is rejected. The receipt callback normally
				// fills this field and disables it.
				if (this.iinitage <= 0)
				{
					Toast.makeText(SendChildToFarmerAddActivity.this, SendChildToFarmerAddActivity.this.getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
					
					SendChildToFarmerAddActivity.this.mEditTextInitAge.requestFocus();
					
					throw new Exception("");
				}
				
				String snumber = SendChildToFarmerAddActivity.this.mEditTextNumber.getText().toString();
				
				if (snumber == null || snumber.isEmpty()) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "请输入送苗数量", Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				
				this.inumber = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(snumber);
				
				if (this.inumber <= 0) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "送苗数量不能为 0 ", Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				
				String sweightSum = SendChildToFarmerAddActivity.this.mEditTextWeightSum.getText().toString();
				
				if (sweightSum == null || sweightSum.isEmpty()) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "请输入送苗总重量", Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				
				this.dweightSum = Arith.parseD(sweightSum);
				
				// A non-positive total weight moves focus to the count field rather than the
				// weight field.
				if (this.dweightSum <= 0) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "送苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				
				String sweightAv = SendChildToFarmerAddActivity.this.mEditTextWeightAv.getText().toString();
				
				// An empty average aborts without a toast; the watchers normally keep this
				// disabled field filled.
				if (sweightAv == null || sweightAv.isEmpty()) {
					throw new Exception("");
				}
			
				this.dweightAv = Arith.parseD(sweightAv);
				
				this.strLossNumber = SendChildToFarmerAddActivity.this.mEditTextLossNumber.getText().toString();
				this.iLossNumber = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(this.strLossNumber);
				this.strLossCause = SendChildToFarmerAddActivity.this.mEditTextLossCause.getText().toString();
				// A loss cause is required only when the loss count parses above zero; an empty
				// loss field passes.
				if ((this.iLossNumber > 0) && TextUtils.isEmpty(this.strLossCause)) {
					Toast.makeText(SendChildToFarmerAddActivity.this, "请输入损耗原因", Toast.LENGTH_SHORT).show();
					SendChildToFarmerAddActivity.this.mEditTextLossCause.requestFocus();

					throw new Exception("");
				}

				//只保留已填写内容的运输记录
				List<DataFreights> list = new ArrayList<>();
				for (int i = 0; i < mTransportList.size(); i++) {
					DataFreights tp = mTransportList.get(i);
					// A row is kept when any one of driver, distance, plate, freight amount or
					// send amount is non-null according to NullUtil. The pruning changes the
					// visible list even if a later check cancels the submit.
					if ((!NullUtil.isNull(tp.getDrivername())) || (!NullUtil.isNull(tp.getDistance())) ||
							(!NullUtil.isNull(tp.getPlate())) ||
							(!NullUtil.isNull(tp.getFreightamount())) ||
							(!NullUtil.isNull(tp.getSendamount()))) {
						list.add(mTransportList.get(i));
					}
				}
				mTransportList.clear();
				mTransportList.addAll(list);
				tranAdapter.notifyDataSetChanged();


				this.strRemark = SendChildToFarmerAddActivity.this.mEditTextRemark.getText().toString().trim();
				
				// The loss photo is required only when the DSM-D-P-BT flag is on and a positive
				// loss count was entered. The receipt-slip photo below depends only on the
				// DSM-D-CH-BT flag.
				if(SendChildToFarmerAddActivity.this.mMustDeathPhoto && (iLossNumber > 0) && ((SendChildToFarmerAddActivity.this.mListPhoto3 == null) || (SendChildToFarmerAddActivity.this.mListPhoto3.isEmpty())))
				{
					Toast.makeText(SendChildToFarmerAddActivity.this, "请上传路耗死亡照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				if(SendChildToFarmerAddActivity.this.mMustListPhoto && ((SendChildToFarmerAddActivity.this.mListPhoto2 == null) || (SendChildToFarmerAddActivity.this.mListPhoto2.isEmpty())))
				{
					Toast.makeText(SendChildToFarmerAddActivity.this, "请上传猪苗接收单照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// The payment actually submitted is whatever the field holds now, not necessarily
				// what initSeedPrice last computed.
				seedingcost = ConvertUtil.strToDouble(mEditTexSeedPrice.getText().toString().trim());
			}
			catch (Exception e) {
				e.printStackTrace();
				SendChildToFarmerAddActivity.this.hideWaitingDialog();

				this.cancel(true);
			}
		}
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bRet = true;
			// bRet starts as true, and bAdded records whether the local write happened; the catch
			// below returns bAdded.
			boolean bAdded = false;//记录是否已写入本地
			
			try{
				UserInfo ui = SendChildToFarmerAddActivity.this.mBusiness.GetUserInfo();
				String scliamweight = SendChildToFarmerAddActivity.this.mContractInfo.getPitem059();//索赔标准重量
				double dclaimweight = 0;//索赔标准重量
				if(scliamweight != null && !scliamweight.isEmpty())
				{
					dclaimweight = Arith.parseD(scliamweight);
				}
				String sstand = SendChildToFarmerAddActivity.this.mContractInfo.getPitem067();//标准重量
				double dstand = 0;
				if(sstand != null && !sstand.isEmpty())
				{
					dstand = Arith.parseD(sstand);
				}
				String sthreshold1 = SendChildToFarmerAddActivity.this.mContractInfo.getPitem068();//标准重量向上过磅比例
				double dthreshold1 = 0;
				if(sthreshold1 != null && !sthreshold1.isEmpty())
				{
					dthreshold1 = Arith.parseD(sthreshold1);
				}
				String sthreshold2 = SendChildToFarmerAddActivity.this.mContractInfo.getPitem069();//标准重量向下过磅比例
				double dthreshold2 = 0;
				if(sthreshold2 != null && !sthreshold2.isEmpty())
				{
					dthreshold2 = Arith.parseD(sthreshold2);
				}

				// The status key resolves to "DSM-D-C", and an unset config gives "C10". Only
				// "C20" leads to the contract and contract-state updates further down.
				String sstatuslimit = String.format("%s-D-C", "DSM");
				String schecklimit = SendChildToFarmerAddActivity.this.mBusiness.GetConfigFromServer(sstatuslimit);
				
				if(schecklimit == null || schecklimit.isEmpty())
				{
					schecklimit = "C10";
				}

				//设置照片
				this.mTotal4Feeder = new RecvChildTotal4Feeder_Y();
				// The record is taken from the fresh total when present; otherwise a new one is
				// created and attached, so t is never null below.
				RecvChildRecord4Feeder_Y t = this.mTotal4Feeder.getRecvChildRecordY();
				if(t == null)
				{
					t = new RecvChildRecord4Feeder_Y();
				}
				// All three photo lists are attached as they are; each may be empty.
				this.mTotal4Feeder.setListPhoto(SendChildToFarmerAddActivity.this.mListPhoto1);
				this.mTotal4Feeder.setListPhotoLoss(SendChildToFarmerAddActivity.this.mListPhoto3);
				this.mTotal4Feeder.setListPhotoBill(SendChildToFarmerAddActivity.this.mListPhoto2);
				this.mTotal4Feeder.setRecvChildRecordY(t);
				// The chosen receipt supplies brand, company, supplier, variety, strain and source
				// check fields; its id comes from the Option the selector stored.
				RecvChildRecord4Factory_Y oddnum = SendChildToFarmerAddActivity.this.mMapOddnum.get(this.mOddnum.getId());
				
				String scurrentAnimalType = SendChildToFarmerAddActivity.this.mBusiness.GetCurrentAnimalType();//当前操作APP动物类型
				// The later setAnimal with the contract's animal replaces this value before
				// upload.
				t.setAnimal(scurrentAnimalType);
				t.setBrandid(oddnum.getBrandid());
				t.setBrandName(oddnum.getBrandname());
				t.setCompanyid(oddnum.getCompanyid());
				t.setCompanyname(oddnum.getCompanyname());
				t.setContractcode(SendChildToFarmerAddActivity.this.mContractInfo.getBatchCode());
				t.setContractid(SendChildToFarmerAddActivity.this.mContractInfo.getId());
				t.setContractID4App(SendChildToFarmerAddActivity.this.mContractInfo.getContractID4App());
				t.setCreatedAt(MTimeManager.getCurrentTime(SendChildToFarmerAddActivity.this));
				t.setDstatus(schecklimit);
				
				t.setFactoryId(this.mChildFactory.getId());
				t.setFactoryName(this.mChildFactory.getName());
				t.setFarmerid(SendChildToFarmerAddActivity.this.mContractInfo.getFarmerid());
				t.setFarmername(SendChildToFarmerAddActivity.this.mContractInfo.getFarmerName());
				t.setFloatceiling(SendChildToFarmerAddActivity.this.mContractInfo.getPitem068());
				t.setFloatlower(SendChildToFarmerAddActivity.this.mContractInfo.getPitem069());
				t.setFromCheckId(oddnum.getId());
				t.setFromCheckNum(oddnum.getChecknum());
				t.setId(SendChildToFarmerAddActivity.this.dataId);
				t.setInitage(this.iinitage);
				t.setLossamount(strLossNumber);
				t.setLosscause(strLossCause);
				// Loss weight is the loss count times the average; for example, 3 lost at 7.00
				// gives "21.0".
				t.setLossweight(Double.toString(Arith.mul(iLossNumber, dweightAv)));
				t.setNewRecord("true");
				t.setPickDate(mLDate);
				t.setReallyamount(Integer.toString(this.inumber));
				// Formatted with two decimals, for example 49600 becomes "49600.00".
				t.setSeedingcost(String.format("%.02f", seedingcost));//仔猪款项
				t.setSeedingweight(Double.toString(dweightSum));
				t.setSeedlingprice(SendChildToFarmerAddActivity.this.mContractInfo.getSeedlingprice());
				t.setStandardweight(SendChildToFarmerAddActivity.this.mContractInfo.getPitem067());
				t.setSuplier(oddnum.getSuplier());
				t.setSuplierid(oddnum.getSuplierid());
				t.setUserid(ui.getUserID());
				t.setUserID4App(ui.getUserID4App());
				t.setUsername(ui.getUserName());
				t.setVarietyid(oddnum.getVarietyid());
				t.setVarietyName(oddnum.getVarietyname());
				t.setStrainid(oddnum.getStrainid());
				t.setStrainname(oddnum.getStrainname());
				t.setWeight(String.format("%.02f", dweightAv));
				t.setInitage(iinitage);
				t.setAnimal(SendChildToFarmerAddActivity.this.mContractInfo.getAnimal());
				t.setRemark(strRemark);
				// The transport rows were already pruned of blank entries in onPreExecute.
				this.mTotal4Feeder.setItemlist(mTransportList);//运输记录

				// The contract is reloaded from local storage; oldContract is the object that
				// Y_SaveContract writes back if a new code is issued.
				ContractTotal oldContract = SendChildToFarmerAddActivity.this.mBusiness.D_GetContractTotal(SendChildToFarmerAddActivity.this.mContractInfo.getId());
				ContractInfo contract = oldContract.getContractInfo();
				String scode = contract.getBatchCode();
				String s = "";
				boolean iscreate = false;
				// A new contract code is built only when the status is C20 and the current batch
				// code contains the marker text checked below.
				if(schecklimit.equals("C20"))
				{
					if(scode.indexOf("(临时)") != -1)
					{//临时合同，生成新的合同编号
						long lseedingdate = t.getPickDate();
						FeederBaseInfo farmer = SendChildToFarmerAddActivity.this.mBusiness.D_GetFeederByFeederID(mFeederID4WebInput).getBaseInfo();
						String sdate = SendChildToFarmerAddActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", lseedingdate);
						// The new code is built from the feeder's name and the pick date as
						// yyyy-MM-dd, then passed through Y_CheckContractCode, whose return value
						// is used.
						String scodeNew = SendChildToFarmerAddActivity.this.mBusiness.BuildContractCode(farmer.getName(), sdate, false);
						scode = SendChildToFarmerAddActivity.this.mBusiness.Y_CheckContractCode(scodeNew);
						// The contract status for a newly coded contract comes from config key
						// "DSM-D-A-AF-CT", with "3" when unset.
						String scheckstatus = String.format("%s-D-A-AF-%s", "DSM", "CT");
						s = SendChildToFarmerAddActivity.this.mBusiness.GetConfigFromServer(scheckstatus);
						if(s == null || s.isEmpty())
						{
							s = Integer.toString(3);
						}
						iscreate = true;
					}
				}
				// The record carries either the contract's existing batch code or the newly built
				// one.
				t.setContractcode(scode);
				
				// The server upload runs first; the record is stored locally only if the upload
				// reports success.
				MResult<Void> result = SendChildToFarmerAddActivity.this.mBusiness.Y_UploadRecvChildRecord(this.mTotal4Feeder);
				
				// When the upload fails, false is returned, so onPostExecute shows mErrorCode and
				// the screen stays open.
				if (result == null || !result.getResult()) {
					if (result != null) {
						this.mErrorCode = result.getErrorDesc();
					}
					else {
						this.mErrorCode = "数据错误";
					}
					
					return false;
				}
				
				bAdded = SendChildToFarmerAddActivity.this.mBusiness.Y_AddRecvChildRecord(this.mTotal4Feeder);
				
				// If the local save reports failure, the method returns bRet, which is still true
				// here, and skips the contract update.
				if(!bAdded)
				{
					return bRet;
				}
						
				if ("C20".equalsIgnoreCase(t.getDstatus())) {
					ContractState contractState = SendChildToFarmerAddActivity.this.mBusiness.D_GetContractState(contract.getId());
					// With a new code, the contract gets the code, the status, NewRecord "false"
					// and sync status 2 and is saved, and the contract state mirrors the code and
					// status.
					if(iscreate)
					{//提交至服务器
						contract.setBatchCode(scode);
						contract.setDstatus(s);
						contract.setNewRecord("false");
						contract.setSyncStatus(2);
						SendChildToFarmerAddActivity.this.mBusiness.Y_SaveContract(oldContract);//更新合同系统信息
						contractState.setBatchCode(scode);
						contractState.setDstatus(s);
					}
					String scarryamount = contractState.getSitem002();
					int icarryamount = 0;
					if(scarryamount != null && !scarryamount.isEmpty())
					{
						icarryamount = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(scarryamount);
					}
					// The delivered count adds to Sitem002. For example, a stored 100 plus 100
					// sent now gives 200.
					icarryamount += inumber;
					contractState.setSitem002(Integer.toString(icarryamount));
							
					String sshipmentamount = contractState.getSitem010();
					int ishipmentamount = 0;
					if(sshipmentamount != null && !sshipmentamount.isEmpty())
					{
						ishipmentamount = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(sshipmentamount);
					}
					
					String sdeathamount = contractState.getSitem003();
					int ideathamount = 0;
					if(sdeathamount != null && !sdeathamount.isEmpty())
					{
						ideathamount = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(sdeathamount);
					}
					// Sitem005 = Sitem002 − Sitem010 − Sitem003. For example, 200 − 20 − 5 = 175.
					contractState.setSitem005(Integer.toString(icarryamount - ishipmentamount - ideathamount));
					// The death share uses four decimals and a percent sign. For example, 5 × 100
					// / 200 becomes "2.5000%".
					contractState.setSitem006(String.format("%.04f%%", Arith.div(Arith.mul(ideathamount, 100), icarryamount)));
					SendChildToFarmerAddActivity.this.mBusiness.Y_SaveContractState(contractState);
				}
				
				// Refreshing the contract state and uploading pictures are queued on the service
				// pool; both are skipped when the service is not bound.
				if(SendChildToFarmerAddActivity.this.mBinder != null)
				{
					SendChildToFarmerAddActivity.this.mBinder.execute(new Runnable() {
						@Override
						public void run() {
							MBusinessManager.getInstance().Y_DownloadContractState();
						}
					});
					SendChildToFarmerAddActivity.this.mBinder.execute(new Runnable() {
						@Override
						public void run() {
							MBusinessManager.getInstance().UploadPicture();
						}
					});	
				}
			}
			catch(Exception e){
				e.printStackTrace();
				// A failure after the local save still counts as success, so the screen closes; a
				// failure before it returns false.
				bRet = bAdded;
			}
			
			return bRet;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			try{
				// On success a non-empty mErrorCode is still shown instead of the success toast.
				// RESULT_OK then tells the caller that a record was added.
				if (result != null && result) {
					if (this.mErrorCode != null && !this.mErrorCode.isEmpty()) {
						Toast.makeText(SendChildToFarmerAddActivity.this, this.mErrorCode, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(SendChildToFarmerAddActivity.this, "新增送苗记录成功", Toast.LENGTH_SHORT).show();
					}
					
					SendChildToFarmerAddActivity.this.setResult(RESULT_OK);
					SendChildToFarmerAddActivity.this.finish();
				}
				else {
					if (this.mErrorCode != null && !this.mErrorCode.isEmpty()) {
						Toast.makeText(SendChildToFarmerAddActivity.this, this.mErrorCode, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(SendChildToFarmerAddActivity.this, "新增送苗记录失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally {
				SendChildToFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}
	
	/**
	 * Loads everything the form needs. The download and the contract load must succeed; otherwise
	 * mListOddnum stays null and onPostExecute only shows the no-receipt toast. onPostExecute then
	 * fills the fields, registers the watchers, builds the grids and enables submission.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			try{
				// The back arrow is wired before loading, so the user can leave even if loading
				// fails.
				SendChildToFarmerAddActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						SendChildToFarmerAddActivity.this.finish();
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			}
			finally {
				SendChildToFarmerAddActivity.this.showWaitingDialog(false);
			}
		}
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bRet = false;
			
			try{
				tranIsSpinner = mBusiness.IsFunctionEnable("DSM-INP-SEL");

				dataId = mBusiness.BuildRecvChildID4Web();
				SendChildToFarmerAddActivity.this.lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");//锁定时间
				// A failed download throws before mContractInfo or mListOddnum are set, which
				// leaves the form unwired.
				bRet = SendChildToFarmerAddActivity.this.mBusiness.Y_DownloadRecvChildRecord4Factory(SendChildToFarmerAddActivity.this.mFeederID4WebInput, SendChildToFarmerAddActivity.this.mContractID4WebInput,lTimeInActivity);
				
				if (!bRet) {
					throw new Exception("");
				}
				
				SendChildToFarmerAddActivity.this.mContractInfo = SendChildToFarmerAddActivity.this.mBusiness.Y_GetContract(SendChildToFarmerAddActivity.this.mContractID4WebInput);
				
				SendChildToFarmerAddActivity.this.awardDate = SendChildToFarmerAddActivity.this.mContractInfo.getAwardDate();
				String s = String.format("%s-D-SJ", "SM");
				SendChildToFarmerAddActivity.this.mBeforeDay = SendChildToFarmerAddActivity.this.mBusiness.GetConfigFromServer(s);
				if(SendChildToFarmerAddActivity.this.mBeforeDay == null || SendChildToFarmerAddActivity.this.mBeforeDay.isEmpty())
				{
					SendChildToFarmerAddActivity.this.mBeforeDay = "0";
				}
				// mBeforeDay must be resolved before this call, because it moves the award date by
				// that config value.
				SendChildToFarmerAddActivity.this.awardDate = SendChildToFarmerAddActivity.this.mBusiness.GetTodayBeforeDAta(mBeforeDay,awardDate);
				List<RecvChildTotal4Factory_Y> listChecks = SendChildToFarmerAddActivity.this.mBusiness.Y_GetRecvChildTotal4FactoryByContractID(SendChildToFarmerAddActivity.this.mContractInfo.getId());
				
				SendChildToFarmerAddActivity.this.mMapOddnum = new HashMap<String, RecvChildRecord4Factory_Y>();
				SendChildToFarmerAddActivity.this.mListOddnum = new ArrayList<Option>();
				
				// A duplicate id overwrites the earlier record in the map but still adds a second
				// Option to the list, and both Options resolve to the later record.
				if (listChecks != null && !listChecks.isEmpty()) {
					for (RecvChildTotal4Factory_Y one4Check : listChecks) {
						RecvChildRecord4Factory_Y check =  one4Check.getRecord();
						String Id = check.getId();
						SendChildToFarmerAddActivity.this.mMapOddnum.put(Id, check);
						
						Option item = new Option();
						
						item.setId(Id);
						item.setName(check.getChecknum());
					
						SendChildToFarmerAddActivity.this.mListOddnum.add(item);
					}
				}
				SendChildToFarmerAddActivity.this.mListChildVariety = SendChildToFarmerAddActivity.this.mBusiness.Y_GetVarietyList();
				
				SendChildToFarmerAddActivity.this.mMapVariety = new HashMap<String, String>();
				
				if (SendChildToFarmerAddActivity.this.mListChildVariety != null && !SendChildToFarmerAddActivity.this.mListChildVariety.isEmpty()) {
					for (Option item : SendChildToFarmerAddActivity.this.mListChildVariety) {
						SendChildToFarmerAddActivity.this.mMapVariety.put(item.getId(), item.getName());
					}
				}
				
				SendChildToFarmerAddActivity.this.mListChildType = SendChildToFarmerAddActivity.this.mBusiness.Y_GetChildTypeList();
				
				SendChildToFarmerAddActivity.this.mMapType = new HashMap<String, String>();
				
				if (SendChildToFarmerAddActivity.this.mListChildType != null && !SendChildToFarmerAddActivity.this.mListChildType.isEmpty()) {
					for (Option item : SendChildToFarmerAddActivity.this.mListChildType) {
						SendChildToFarmerAddActivity.this.mMapType.put(item.getId(), item.getName());
					}
				}

				// Drivers become id/name Options for the transport rows' selector.
				SendChildToFarmerAddActivity.this.mListDriver = new ArrayList<Option>();
				List<DriverInfo> listDriver = SendChildToFarmerAddActivity.this.mBusiness.GetDriver();
				if ((listDriver != null) && !(listDriver.isEmpty())) {
					for (DriverInfo one4Driver : listDriver) {
						Option item = new Option();

						item.setId(one4Driver.getId());
						item.setName(one4Driver.getName());

						mListDriver.add(item);
					}
				}
				// Both photo-required flags come from feature switches and are checked in
				// TaskSubmit.onPreExecute.
				SendChildToFarmerAddActivity.this.mMustListPhoto = SendChildToFarmerAddActivity.this.mBusiness.IsFunctionEnable("DSM-D-CH-BT");
				SendChildToFarmerAddActivity.this.mMustDeathPhoto = SendChildToFarmerAddActivity.this.mBusiness.IsFunctionEnable("DSM-D-P-BT");
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try{
				// Form wiring happens only when at least one receipt exists; without one, the
				// submit button never gets a listener.
				if (SendChildToFarmerAddActivity.this.mListOddnum != null && !SendChildToFarmerAddActivity.this.mListOddnum.isEmpty()) {

					// The pick date defaults to the current time from MTimeManager.
					Long ldate = MTimeManager.getCurrentTime(SendChildToFarmerAddActivity.this);

					SendChildToFarmerAddActivity.this.mConfigDate.setFocus(true);
					SendChildToFarmerAddActivity.this.mConfigDate.setImageID(1);
					SendChildToFarmerAddActivity.this.mConfigDate.setView(0, ldate);
					SendChildToFarmerAddActivity.this.mLayoutDate.setConfig(SendChildToFarmerAddActivity.this.mConfigDate);
					
					SendChildToFarmerAddActivity.this.mConfigOddnum.setmListData(SendChildToFarmerAddActivity.this.mListOddnum);
					SendChildToFarmerAddActivity.this.mConfigOddnum.setImageID(2); 
					// Picking a receipt fills the factory, brand, strain, variety and day-age rows
					// from that record, locks them, and reloads sendWeight and sendNum from it.
					SendChildToFarmerAddActivity.this.mConfigOddnum.setCallback(new TextLatout.Callback() {
						public void callback(Option value) {
							RecvChildRecord4Factory_Y oddnum = SendChildToFarmerAddActivity.this.mMapOddnum.get(value.getId());
							
							int initage = oddnum.getInitage();
							SendChildToFarmerAddActivity.this.mConfigChildFactory.setView(oddnum.getFactoryid(), oddnum.getFactoryname());
							SendChildToFarmerAddActivity.this.mLayoutChildFactory.setConfig(SendChildToFarmerAddActivity.this.mConfigChildFactory);
							SendChildToFarmerAddActivity.this.mLayoutChildFactory.setEnabled(false);
							SendChildToFarmerAddActivity.this.mConfigChildVariety.setView(oddnum.getBrandid(), oddnum.getBrandname());
							SendChildToFarmerAddActivity.this.mLayoutChildVariety.setConfig(mConfigChildVariety);
							SendChildToFarmerAddActivity.this.mLayoutChildVariety.setEnabled(false);
							SendChildToFarmerAddActivity.this.mConfigChildStrain.setView(oddnum.getStrainid(), oddnum.getStrainname());
							SendChildToFarmerAddActivity.this.mLayoutChildStrain.setConfig(mConfigChildStrain);
							SendChildToFarmerAddActivity.this.mLayoutChildStrain.setEnabled(false);
							SendChildToFarmerAddActivity.this.mConfigChildType.setView(oddnum.getVarietyid(), oddnum.getVarietyname());
							SendChildToFarmerAddActivity.this.mLayoutChildType.setConfig(mConfigChildType);
							SendChildToFarmerAddActivity.this.mLayoutChildType.setEnabled(false);
							SendChildToFarmerAddActivity.this.mEditTextInitAge.setText(Integer.toString(initage));
							SendChildToFarmerAddActivity.this.mEditTextInitAge.setEnabled(false);

							// The count field is read here, and the total weight is prorated from
							// the receipt. For example, sendWeight 700, sendNum 100 and count 90
							// give 700 − (100 − 90) × 7 = 630.
							double dweightAv1 = Arith.parseD(SendChildToFarmerAddActivity.this.mEditTextNumber.getText().toString().trim());
							String scold_weight = oddnum.getTotalweight();

							sendWeight = Arith.parseD(scold_weight);
							sendNum = oddnum.getSendnumber();
							Log.d("cc", "sendNum= " + sendNum);
							Log.d("cc", "totalweight= " + scold_weight);

							double dweightSum1 = 0;
							if (sendWeight > 0 && sendNum > 0) {
								dweightSum1 = Arith.sub(sendWeight, Arith.sub(sendNum, dweightAv1) * Arith.div(sendWeight, sendNum));
							}

							SendChildToFarmerAddActivity.this.mEditTextWeightSum.setText(String.format("%.02f", dweightSum1));

							double avweight = 0;

							// The average is total ÷ count when the count is positive; for
							// example, 630 / 90 = 7.00. Otherwise it is shown as 0.00.
							if (dweightAv1 > 0) {
								avweight = Arith.div(dweightSum1, dweightAv1);
							}
							SendChildToFarmerAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", avweight));
						}
					});
					SendChildToFarmerAddActivity.this.mLayoutOddnum.setConfig(SendChildToFarmerAddActivity.this.mConfigOddnum);
					
					SendChildToFarmerAddActivity.this.mConfigContract.setView(SendChildToFarmerAddActivity.this.mContractInfo.getBatchCode());
					SendChildToFarmerAddActivity.this.mLayoutContract.setConfig(SendChildToFarmerAddActivity.this.mConfigContract);
					

					if (SendChildToFarmerAddActivity.this.mListOddnum != null && !SendChildToFarmerAddActivity.this.mListOddnum.isEmpty()) {
						// The first receipt is preselected with the same steps as the selector
						// callback, so the form starts complete without a user choice.
						Option item = SendChildToFarmerAddActivity.this.mListOddnum.get(0);
						RecvChildRecord4Factory_Y oddnum = SendChildToFarmerAddActivity.this.mMapOddnum.get(item.getId());
						
						int initage = oddnum.getInitage();
						SendChildToFarmerAddActivity.this.mConfigChildFactory.setView(oddnum.getFactoryid(), oddnum.getFactoryname());
						SendChildToFarmerAddActivity.this.mLayoutChildFactory.setConfig(SendChildToFarmerAddActivity.this.mConfigChildFactory);
						SendChildToFarmerAddActivity.this.mLayoutChildFactory.setEnabled(false);
						SendChildToFarmerAddActivity.this.mConfigChildVariety.setView(oddnum.getBrandid(), oddnum.getBrandname());
						SendChildToFarmerAddActivity.this.mLayoutChildVariety.setConfig(mConfigChildVariety);
						SendChildToFarmerAddActivity.this.mLayoutChildVariety.setEnabled(false);
						SendChildToFarmerAddActivity.this.mConfigChildStrain.setView(oddnum.getStrainid(), oddnum.getStrainname());
						SendChildToFarmerAddActivity.this.mLayoutChildStrain.setConfig(mConfigChildStrain);
						SendChildToFarmerAddActivity.this.mLayoutChildStrain.setEnabled(false);
						SendChildToFarmerAddActivity.this.mConfigChildType.setView(oddnum.getVarietyid(), oddnum.getVarietyname());
						SendChildToFarmerAddActivity.this.mLayoutChildType.setConfig(mConfigChildType);
						SendChildToFarmerAddActivity.this.mLayoutChildType.setEnabled(false);
						SendChildToFarmerAddActivity.this.mEditTextInitAge.setText(Integer.toString(initage));
						SendChildToFarmerAddActivity.this.mEditTextInitAge.setEnabled(false);

						double dweightAv1 = Arith.parseD(SendChildToFarmerAddActivity.this.mEditTextNumber.getText().toString().trim());
						String scold_weight = oddnum.getTotalweight();

						sendWeight = Arith.parseD(scold_weight);
						sendNum = oddnum.getSendnumber();
						Log.d("cc", "sendWeight= " + sendWeight);
						Log.d("cc", "sendNum= " + sendNum);

						double dweightSum1 = 0;
						if (sendWeight > 0 && sendNum > 0) {
							dweightSum1 = Arith.sub(sendWeight, Arith.sub(sendNum, dweightAv1) * Arith.div(sendWeight, sendNum));
						}

						SendChildToFarmerAddActivity.this.mEditTextWeightSum.setText(String.format("%.02f", dweightSum1));

						double avweight = 0;

						if (dweightAv1 > 0) {
							avweight = Arith.div(dweightSum1, dweightAv1);
						}
						SendChildToFarmerAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", avweight));
					}
					
					// Editing the count recomputes the prorated total and the average, then the
					// payment. Setting the total text also fires the weight-sum watcher below, so
					// both averages and the payment are recomputed once more, with the same
					// result.
					SendChildToFarmerAddActivity.this.mEditTextNumber.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable ed) {
							try{
								String snumber = ed.toString();
								int inumber = 0;
								if(snumber != null && !snumber.isEmpty())
								{
									inumber = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(snumber);
								}
								double dweightSum = 0;
								if(sendWeight > 0 && sendNum > 0)
					            {
					                dweightSum = Arith.sub(sendWeight, Arith.sub(sendNum, inumber) * Arith.div(sendWeight, sendNum));
					            }
								double dweightAv = 0;
								// A count of 0 leaves the average at 0 instead of dividing by
								// zero.
								if(inumber != 0)
								{
									dweightAv = dweightSum / inumber;
								}
								SendChildToFarmerAddActivity.this.mEditTextWeightSum.setText(String.format("%.02f", dweightSum));
								SendChildToFarmerAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", dweightAv));

								initSeedPrice();
								mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));

							}
							catch(Exception e){
								e.printStackTrace();
							}
						}
					});
					// A total weight the user types overrides the prorated one. The average
					// becomes total ÷ count, for example 650 / 100 = 6.50, and the payment is
					// recomputed.
					SendChildToFarmerAddActivity.this.mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable ed) {
							try{
								String snumber = SendChildToFarmerAddActivity.this.mEditTextNumber.getText().toString();
								int inumber = 0;
								if(snumber != null && !snumber.isEmpty())
								{
									inumber = SendChildToFarmerAddActivity.this.mBusiness.PaseInt(snumber);
								}
								String sweightSum = ed.toString();
								double dweightSum = 0;
								if(sweightSum != null && !sweightSum.isEmpty())
								{
									dweightSum = Arith.parseD(sweightSum);
								}
								double dweightAv = 0;
								if(inumber != 0)
								{
									dweightAv = dweightSum / inumber;
								}
								SendChildToFarmerAddActivity.this.mEditTextWeightAv.setText(String.format("%.02f", dweightAv));

								initSeedPrice();
								mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));
							}
							catch(Exception e){
								e.printStackTrace();
							}
						}
					});
					// The average is only derived and cannot be typed.
					SendChildToFarmerAddActivity.this.mEditTextWeightAv.setEnabled(false);
					
					// The photo lists are created empty on first load. Each grid's data ends with
					// one blank PictureInfo acting as the add cell.
					List<PictureInfo> listData = new ArrayList<PictureInfo>();//添加照片，界面中Grid的第一个Item
					
					if (SendChildToFarmerAddActivity.this.mListPhoto1 == null) {
						SendChildToFarmerAddActivity.this.mListPhoto1 = new ArrayList<PictureInfo>();
					}
					else {
						listData.addAll(SendChildToFarmerAddActivity.this.mListPhoto1);
					}
					
					if (SendChildToFarmerAddActivity.this.mListPhoto2 == null) {
						SendChildToFarmerAddActivity.this.mListPhoto2 = new ArrayList<PictureInfo>();
					}

					if (SendChildToFarmerAddActivity.this.mListPhoto3 == null) {
						SendChildToFarmerAddActivity.this.mListPhoto3 = new ArrayList<PictureInfo>();
					}
					if(mMustListPhoto)
					{
						SendChildToFarmerAddActivity.this.mTVMustRed.setVisibility(View.VISIBLE);
					}
					else
					{
						SendChildToFarmerAddActivity.this.mTVMustRed.setVisibility(View.GONE);
					}
					
					listData.add(new PictureInfo());
					initTran();
					// All three adapters start from this same listData list; each later update
					// gives its adapter a new list.
					SendChildToFarmerAddActivity.this.mAdapter4Photo = new Adapter4PhotoAdd(SendChildToFarmerAddActivity.this);
					SendChildToFarmerAddActivity.this.mAdapter4Photo.setData(listData);
					SendChildToFarmerAddActivity.this.mGridViewPhoto.setAdapter(SendChildToFarmerAddActivity.this.mAdapter4Photo);
					SendChildToFarmerAddActivity.this.mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

					SendChildToFarmerAddActivity.this.mAdapter4PhotoList = new Adapter4PhotoAdd(SendChildToFarmerAddActivity.this);
					SendChildToFarmerAddActivity.this.mGridViewPhotoList.setAdapter(SendChildToFarmerAddActivity.this.mAdapter4PhotoList);
					SendChildToFarmerAddActivity.this.mAdapter4PhotoList.setData(listData);
					SendChildToFarmerAddActivity.this.mGridViewPhotoList.setOnItemClickListener(new OnItemClickListener4PhotoList());
					
					SendChildToFarmerAddActivity.this.mAdapter4PhotoLoss = new Adapter4PhotoAdd(SendChildToFarmerAddActivity.this);
					SendChildToFarmerAddActivity.this.mGridViewPhotoLoss.setAdapter(SendChildToFarmerAddActivity.this.mAdapter4PhotoLoss);
					SendChildToFarmerAddActivity.this.mAdapter4PhotoLoss.setData(listData);
					SendChildToFarmerAddActivity.this.mGridViewPhotoLoss.setOnItemClickListener(new OnItemClickListener4PhotoLoss());
									
					// The submit button opens a confirmation dialog; confirming starts a new
					// TaskSubmit, and each confirmation starts one task.
					SendChildToFarmerAddActivity.this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(mBuilder != null)
							{
								return;
							}
							mBuilder = new AlertDialog.Builder((mBaseContext));
							AlertDialog dialog = mBuilder.setTitle(SendChildToFarmerAddActivity.this.getString(R.string.static_remind))
									.setMessage(SendChildToFarmerAddActivity.this.getString(R.string.static_remind_save_info))
									.setPositiveButton(SendChildToFarmerAddActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBuilder = null;
											TaskSubmit mTaskSubmit = new TaskSubmit();
											
											mTaskSubmit.execute(new Integer[]{});
										}
									}).setNegativeButton(SendChildToFarmerAddActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBuilder = null;
										}
									}).setCancelable(false).create();
							dialog.show();
						}
					});
				}
				else {
					// Shown when no receipt loaded or loading failed; the form then stays without
					// listeners.
					Toast.makeText(SendChildToFarmerAddActivity.this, "没有接苗单", Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally {
				// The waiting dialog opened in onPreExecute is closed on every path, including
				// exceptions.
				SendChildToFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}
}
