/*
 * Lets a user edit an existing feeding visit for one contract. It loads the contract's stock lines
 * and earlier feed records in the background, shows one editable amount row per feed, keeps
 * running per-head averages as amounts are typed, and on confirmation uploads changed, deleted and
 * new records with the photo list. onCreate reads the intent extras, binds the thread-pool service
 * and starts TaskInit. TaskInit fills the shared maps and lists that the list adapter, the photo
 * grid and TaskSubmit then read and change. Typed amounts live in two maps keyed by stock record
 * ID, one in the display unit and one in the main unit.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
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
import com.valbelio.zhogmanager.entity.StandardFeed;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TaskInit and TaskSubmit write the fields below in doInBackground, and the views read them
 * afterwards in onPostExecute or in click and text callbacks, so loading must finish before
 * anything can be submitted.
 */
public class VisitFeedEditActivity extends BaseActivity
{
    /**
     * Keys of the intent extras read in onCreate. The contract and feeder IDs have no default; the
     * date falls back to the current time and both ages fall back to 0.
     */
    public final static String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";     //合同ID
    public final static String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";         //饲养员ID
    public final static String C_PARAM_DATE = "date";                            //日期
    public final static String C_PARAM_BRITHDAY_AGE = "brithdayAge";             //苗龄
    public final static String C_PARAM_FEED_AGE = "feedAge";                     //毛龄
    
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	/**
	 * Rows for the standard daily amount, the actual per-head average and their difference. Their
	 * configs are made optional in onCreate and filled in TaskInit.onPostExecute and in the row
	 * text watcher.
	 */
	private TextLatout layout_average = null;
	private TextLatout layout_actual_average = null;
	private TextLatout layout_between = null;
	private MConfigText mConfigAverage = null;
	private MConfigText mConfigActualAverage = null;
	private MConfigText mConfigBetween = null;
	private EditText mEditTextRemark = null;
	private NoScrollGridview mGridViewPhoto = null;
	private Button mButtonSubmit = null;
	private NoScrollListview mListViewVisitFeed = null;
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;
	private TextLatout mLayoutLever = null;
	private MConfigText mConfigLever = null;
	private IBusiness mBusiness = null;
	/**
	 * Stock lines shown in the list, one row each. The adapter reads rows by position and
	 * TaskSubmit walks it in the same order.
	 */
	private List<StockRecord> mListData;
	/**
	 * Non-null while the save confirmation dialog is open; the submit click returns early in that
	 * state, so a second tap cannot open a second dialog.
	 */
	private android.app.AlertDialog.Builder mBuilder;
	
	/**
	 * Contract ID from the intent, used to download stock and load the contract. mContractInfo is
	 * the loaded contract, whose own ID keys the later lookups.
	 */
	private String mContractID4WebInput = null;
	private ContractInfo mContractInfo = null;
	private TextLatout mLayoutTheory = null;
	private MConfigText mConfigTheory = null;
	
	private String mFeederID4WebInput = null;                //饲养员ID
	private long mLDateInput = 0;                            //日期
	private int mBrithdayAgeInput = 0;                       //苗龄
	private int mFeedAgeInput = 0;                           //毛龄
	
    /**
     * Parsed from the contract state's Sitem005 text in TaskInit and kept at 0 when that text is
     * null or empty. It multiplies the standard daily amount for the theory row and divides the
     * typed total for the actual average.
     */
    private int mNowLeaveNumber = 0;
    private StandardFeed mStandardFeed = null;     //按苗龄取标准饲料信息
    private Map<String, Double> mMapNumber = null;//输入的投料量（显示单位）
    private Map<String, Double> mMapNumberSub= null;	//换算为主单位后的投料量
    /**
     * Loaded in TaskInit; its Sitem005 text gives both mNowLeaveNumber and TaskSubmit's
     * iLiveNumber.
     */
    private ContractState mContractState = null;

    /**
     * Target file for a new picture, named from SystemClock.elapsedRealtime() with the "123"
     * extension. mTakePicture records which of the two picture options was chosen.
     */
    private java.io.File mFilePhoto = null; 
    private boolean mTakePicture = true;
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * Passed to Y_DownloadStockRecord; it is 1 when the caller does not supply the
     * timeincontractActivity extra.
     */
    private long lTimeInActivity;
    /**
     * Stock lines keyed by ID, so that after a successful submit each record can find and update
     * the amount of its stock line. mListStockChange holds the same lines in list order.
     */
    private Map<String, StockRecord> mMapStockChange;
    private List<StockRecord> mListStockChange;
    /**
     * Earlier feed records of this visit, keyed by store ID, which matches the stock record ID.
     * TaskInit fills it, and both the preloading and TaskSubmit use it to tell edited feeds from
     * new ones. listRecordold keeps the same records in order, and its index 0 supplies the date,
     * status and Mdataid.
     */
    private Map<String, VisitFeedRecord> mMapRecordOld;
    private List<VisitFeedRecord> listRecordold;    
    
	/**
	 * Binding to MThreadPoolService yields mBinder, which TaskSubmit uses to run picture upload.
	 * mBinder stays null until onServiceConnected and after disconnection, and in that case the
	 * upload call is skipped.
	 */
	private android.content.ServiceConnection mServiceConnection = null;
	private MThreadPoolService.MBinder mBinder = null;

	/**
	 * Latest actual average and standard daily amount as two-decimal strings. TaskInit and the
	 * text watcher refresh them, and TaskSubmit copies them onto every record it does not delete.
	 */
	private String dailyamountN = "";
	private String standarddailyamountN = "";
	
    /**
     * Finds the views and creates their configs, reads the intent extras, binds the thread-pool
     * service and then starts TaskInit. Views must be found before TaskInit runs, because its
     * onPreExecute sets the back button listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_visit_feed_edit);
        
        mImageViewLeft = findViewById(R.id.imageView_left);
        mTextViewCaption = findViewById(R.id.textView_caption);
        mLayoutDate = findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutLever = findViewById(R.id.layout_lever);
        mConfigLever = new MConfigText();
        mLayoutTheory = findViewById(R.id.layout_theory);
        mConfigTheory = new MConfigText();
        mListViewVisitFeed = findViewById(R.id.listView_visit_feed);
        mEditTextRemark = findViewById(R.id.editText_remark);
        mGridViewPhoto = findViewById(R.id.gridView_photo);
        mButtonSubmit = findViewById(R.id.button_submit);
        
        layout_average = findViewById(R.id.layout_average);
        mConfigAverage = new MConfigText();
        mConfigAverage.setmIsMust(false);
        layout_actual_average = findViewById(R.id.layout_actual_average);
        mConfigActualAverage = new MConfigText();
        mConfigActualAverage.setmIsMust(false);
        layout_between = findViewById(R.id.layout_between);
        mConfigBetween = new MConfigText();
        mConfigBetween.setmIsMust(false);
        
        mBusiness = MBusinessManager.getInstance();
        
        android.content.Intent i = getIntent();
        
        mContractID4WebInput = i.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
        mFeederID4WebInput = i.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
        mLDateInput = i.getLongExtra(C_PARAM_DATE, MTimeManager.getCurrentTime(this));
        mBrithdayAgeInput = i.getIntExtra(C_PARAM_BRITHDAY_AGE, 0);
        mFeedAgeInput = i.getIntExtra(C_PARAM_FEED_AGE, 0);
        lTimeInActivity = i.getLongExtra("timeincontractActivity", 1);
        android.content.Intent intent = new android.content.Intent(this, MThreadPoolService.class);
        intent.setAction("service.thread.pool");
        
        mServiceConnection = new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service)
            {
                mBinder = (MThreadPoolService.MBinder)service;
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name)
            {
                mBinder = null;
            }
        };
        
        // BIND_AUTO_CREATE starts the service if needed; onDestroy undoes the binding.
        bindService(intent, mServiceConnection, android.content.Context.BIND_AUTO_CREATE);
        
        // Nothing else on this screen has data or listeners until this task's onPostExecute
        // completes.
        new TaskInit().execute();
    }

    /**
     * Unbinds the service bound in onCreate and clears most references held by the activity,
     * including the shared maps and lists, so anything reading these fields after this point gets
     * null.
     */
    @Override
	protected void onDestroy()
	{
		super.onDestroy();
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
		mListViewVisitFeed = null;
		mLayoutDate = null;
		mConfigDate = null;
		mLayoutContract = null;
		mConfigContract = null;
		mLayoutLever = null;
		mConfigLever = null;
		mBusiness = null;
		mContractID4WebInput = null;
		mContractInfo = null;
		mLayoutTheory = null;
		mConfigTheory = null;
		mFeederID4WebInput = null;
		mLDateInput = 0;
		mBrithdayAgeInput = 0;
		mFeedAgeInput = 0;
		mNowLeaveNumber = 0;
		mStandardFeed = null;
		mMapNumber = null;
		mContractState = null;
		mListPhoto1 = null;
		mAdapter4Photo = null;
		mMapStockChange = null;
		mListStockChange = null;
		mMapRecordOld = null;
		listRecordold = null;
		lTimeInActivity = 0;
		
	}

	/**
	 * Only results for request code 6655 are handled, which is the code the photo grid passes to
	 * both picture helpers. The selected media paths replace the contents of fileList1 and are
	 * handed to TaskPhoto together with the photo adapter. A null data intent, such as after a
	 * cancelled pick, leaves everything unchanged, and exceptions are printed and swallowed.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if(requestCode != 6655)
			{
				return;
			}
			if(data != null)
			{
				// Clearing first keeps files from an earlier pick from being processed again.
				fileList1.clear();
		        for(LocalMedia media : PictureSelector.obtainMultipleResult(data))
		        {
		        	String strPath = media.getPath();
		        	fileList1.add(new File(strPath));
		        }	        
		        new TaskPhoto().execute(requestCode,fileList1, mAdapter4Photo, "child");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Loads the data for the screen in this order: the stock download, the contract, its state,
	 * the earlier records for this contract and birthday age, the stock lines, and the standard
	 * feed for that age. doInBackground only fills fields. onPostExecute binds them to views and
	 * installs the click listeners, so the submit button does nothing until a load succeeds.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{	
	    /**
	     * Remark of the last earlier record seen in the loop. It is shown in the remark box after
	     * loading, and stays empty when there are no earlier records.
	     */
	    private String remark = "";
		@Override
		protected void onPreExecute()
		{
			// Installs the back button handler and shows the waiting dialog. The dialog is shown
			// in finally, so it also appears if listener setup fails and the task is cancelled.
			try
			{
	
	            mImageViewLeft.setOnClickListener(new android.view.View.OnClickListener() {
	                @Override
	                public void onClick(android.view.View v)
	                {
	                    finish();
	                }
	            });
			}
			catch(Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
			}
			finally
			{
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			Boolean bResult = false;
			try
			{
				// All loading depends on the stock download; when it returns false, the result
				// stays false and onPostExecute reports failure.
				if (mBusiness.Y_DownloadStockRecord(mFeederID4WebInput,mContractID4WebInput, lTimeInActivity))
				{
				    mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
					mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
					String sItem005 = mContractState.getSitem005();
					if ((sItem005 != null) && (!sItem005.isEmpty()))
					{
						mNowLeaveNumber = Integer.parseInt(sItem005);
					}
					
					mMapStockChange = new java.util.HashMap<>();
					mMapRecordOld = new java.util.HashMap<>();
					mListStockChange = new java.util.ArrayList<>();
					// Only the first total returned for this contract and birthday age is used;
					// its records and photos become the ones being edited.
					List<VisitFeedTotal> listFeedTotal = mBusiness.GetVisitFeedTotalByAge(mContractInfo.getId(), 10, mBrithdayAgeInput);
					if (listFeedTotal != null && !listFeedTotal.isEmpty())
					{
					    VisitFeedTotal total = listFeedTotal.get(0);
					     listRecordold = total.getListRecord();
					     if (listRecordold != null && !listRecordold.isEmpty())
					     {
				            // Records are indexed by store ID; when two records share a store ID,
				            // the later one replaces the earlier in the map.
				            for (VisitFeedRecord record : listRecordold)
				            {
				                remark = record.getRemark();
	                            String sStoreID = record.getStoreId();
				                mMapRecordOld.put(sStoreID, record);
	                        }
					     }
					     
					     // Photo list of the earlier visit, shared with the grid and submitted
					     // again by TaskSubmit. It may be null here, and onPostExecute then
					     // replaces it with an empty list.
					     mListPhoto1 = total.getListPhoto();
					}
					
					List<StockRecord> listAll = mBusiness.Y_GetStockRecord(mContractInfo.getId(), 10);
					
					
					mMapNumber = new java.util.HashMap<>();
					mMapNumberSub = new java.util.HashMap<>();
					mListData = new java.util.ArrayList<>();
					// Decides which stock lines get a row. A line with an earlier record always
					// gets one and its amount is preloaded, while a line without one needs a stock
					// amount above 0.000005. For example, a line with stock "0.00" and no earlier
					// record is left out, and one with "3.50" is shown with an empty input.
					if (listAll != null && !listAll.isEmpty())
					{
						for (StockRecord record : listAll)
						{
							String strID = record.getId();
							String sConvertUnits = record.getConvertUnits();
							VisitFeedRecord oldRecord = mMapRecordOld.get(strID);
							if (oldRecord != null)
							{
							    
							    String amount = oldRecord.getAmount();
							    
	                            if (amount != null && !amount.isEmpty())
	                            {
	                                // mMapNumber gets the amount in the display unit, converted
	                                // from the stored main-unit amount by Main2Sub, while
	                                // mMapNumberSub keeps the stored main-unit value for the
	                                // averages.
	                                if(sConvertUnits != null && !sConvertUnits.isEmpty())
	                                {
	                                    Double second = mBusiness.Main2Sub(sConvertUnits, Arith.parseD(amount));
	                                    mMapNumber.put(strID, second);
	                                    mMapNumberSub.put(strID, Arith.parseD(amount));
	                                }
	                                else
	                                {
	                                    // If the stock line has no conversion units, the stored
	                                    // amount is shown and counted as it is.
	                                    mMapNumber.put(strID, Arith.parseD(amount));
	                                    mMapNumberSub.put(strID, Arith.parseD(amount));
	                                }
	                            }else{
	                                mMapNumber.put(strID, 0D);
                                    mMapNumberSub.put(strID, 0D);
	                            }
	                            
							    mListData.add(record);
					              mMapStockChange.put(strID, record);
	                            mListStockChange.add(record);
							}
							else
							{
							    if (Arith.parseD(record.getAmount()) > 0.000005D)
							    {
	                                mListData.add(record);
	                                mMapStockChange.put(strID, record);
							        mListStockChange.add(record);
							    }
							}
						        
						}
					}
					
					// May give null, in which case onPostExecute fills the theory row with 0.00
					// and leaves the average rows unset.
					mStandardFeed = mBusiness.GetStandardFeed(mContractInfo.getStandardid(), mBrithdayAgeInput);
					
					bResult = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return bResult;
		}

		/**
		 * Binds the loaded data to the views. A null or false result shows a toast and throws to
		 * reach finally, so no listeners are attached and the waiting dialog is hidden.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if((result == null) || (!result))
				{
					Toast.makeText(VisitFeedEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// The shown visit date is that of the first earlier record, or the current time
				// when there are none.
				long lDate = MTimeManager.getCurrentTime(VisitFeedEditActivity.this);
				if (listRecordold != null && !listRecordold.isEmpty())
                {
				    lDate = listRecordold.get(0).getFeeddate();
                }
				
				mConfigDate.setFocus(true);
				mConfigDate.setView(lDate);
				mLayoutDate.setConfig(mConfigDate);
				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);
				mConfigLever.setView(Integer.toString(mNowLeaveNumber));
				mLayoutLever.setConfig(mConfigLever);
				if (mStandardFeed != null) {
                    String sFeedTypeName = mStandardFeed.getFeedtypename();
                    String dailyFeeds = mStandardFeed.getFeedsdaily();
                    double dValue = 0;
                    // The theory amount is the standard daily amount times mNowLeaveNumber, shown
                    // after the feed type name. For example, "0.15" per head with 1000 gives
                    // "150.00 KG". A null or empty daily amount shows 0.00 after the name.
                    if ((dailyFeeds != null) && (!dailyFeeds.isEmpty())) {
                        dValue = Arith.mul(Arith.parseD(dailyFeeds),
                                mNowLeaveNumber);
                    }
                    mConfigTheory.setView(
                            sFeedTypeName + " " + String.format("%.02f", dValue) + " KG");
                    mLayoutTheory.setConfig(mConfigTheory);
                } else {
                    mConfigTheory.setView(String.format("%.02f", 0D));
                    mLayoutTheory.setConfig(mConfigTheory);
                }
				mEditTextRemark.setText(remark);
		           
	            Adapter adapter = new Adapter(VisitFeedEditActivity.this);
	            adapter.setData(mListData);
	            mListViewVisitFeed.setAdapter(adapter);
	            // Permission to edit is looked up by a function code built from the first earlier
	            // record's status, "SW-M-E-C-" followed by that status. Without permission the
	            // list is disabled and the submit button only shows a toast.
	            String dstatus = listRecordold.get(0).getDstatus();
	            String code4App = String.format("%s-M-E-C-%s", "SW", dstatus);
                final boolean bCanModify = mBusiness.IsFunctionEnable(code4App);
	                if(bCanModify==false){
	                	mListViewVisitFeed.setEnabled(false);
	                }else{
	                	mListViewVisitFeed.setEnabled(true);
	                }
                
                mButtonSubmit.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) 
					{
						// The yes button clears mBuilder before starting TaskSubmit and the no
						// button clears it too, so the guard lets a later tap open the dialog
						// again.
						if (bCanModify) {
							if (mBuilder != null) {
								return;
							}
							mBuilder = new android.app.AlertDialog.Builder(mBaseContext);// 动态实例化AlertDialog.Builder这个类
							mBuilder.setTitle(getString(R.string.static_remind))// 对话框的标题
									.setMessage(getString(R.string.static_remind_save_info))// 对话框显示的内容
									.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() 
									{ // 添加确定按钮,注册监听
										@Override
										public void onClick(DialogInterface dialog, int which) 
										{ 
											mBuilder = null;
											new TaskSubmit().execute();
											
										}
									}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() 
									{ // 添加取消按钮，注册监听
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBuilder = null;
											
										}
									}).setCancelable(false).create().show();// 将对话框弹出来

						} else {
							Toast.makeText(mBaseContext, "当前状态不允许修改", Toast.LENGTH_SHORT).show();
						}
					}
				});
                
                // The grid shows the saved photos followed by one empty PictureInfo that acts as
                // the add slot, and mAdapter4Photo.isLast identifies that slot in the click
                // listener. A null photo list is replaced by an empty one so that later adds and
                // removals have a list to work on.
                List<PictureInfo> tempList = new ArrayList<>();
                if (mListPhoto1 != null && !mListPhoto1.isEmpty())
                {
                    for (PictureInfo pictureInfo : mListPhoto1) {
						Log.d("cc", "pictureInfo.getPath()="+pictureInfo.getPath());
					}
                    tempList.addAll(mListPhoto1);
                }else{
                    mListPhoto1 = new ArrayList<>();
                }
                tempList.add(new PictureInfo());
                mAdapter4Photo = new Adapter4PhotoAdd(VisitFeedEditActivity.this);
                mAdapter4Photo.setData(tempList);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                
                // Double.valueOf is applied to the standard's daily feed text, so that text must
                // parse as a number for the rows below to be filled.
                if (mStandardFeed != null)
				{
                    String sKg = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily())) + " KG";
					String sFeedTypeName = mStandardFeed.getFeedtypename();
                    mConfigAverage.setView(
							sFeedTypeName + "   " + sKg);
					layout_average.setConfig(mConfigAverage);
					
					//实际平均
					double d = 0.0;
					// The actual average is the sum of all mMapNumberSub values divided by
					// mNowLeaveNumber. For example, 30 and 20 with 1000 give 0.05, and with a
					// standard of 0.15 the difference row shows "-0.10 KG". If no row in mListData
					// has an entry in mMapNumber, the actual and difference rows are not filled.
					for(StockRecord record : mListData)
                    {
						Double dEveryCount = mMapNumber.get(record.getId());	//获得输入的值
                        String sConvertUnits = record.getConvertUnits();
                        if (dEveryCount == null)
                        {
                            continue;
                        }
                        if(sConvertUnits != null && !sConvertUnits.isEmpty())
                        {
                            mBusiness.Sub2Main(sConvertUnits,dEveryCount);
                        }
                       
                        d = 0.0;
                        for(Double i: mMapNumberSub.values()){
                        	d+=i;
                        }
                        d = d/mNowLeaveNumber;
                        mConfigActualAverage.setView(
    							String.format("%.02f", d) + " KG");
    					layout_actual_average.setConfig(mConfigActualAverage);
                        
                        mConfigBetween.setView(
    							String.format("%.02f", d - Double.valueOf(mStandardFeed.getFeedsdaily())) + " KG");
                        layout_between.setConfig(mConfigBetween);
                        
                        // These strings are what TaskSubmit later writes as the daily and standard
                        // daily amounts.
                        dailyamountN = String.format("%.02f", d); 
    					standarddailyamountN = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily()));
    					layout_between.setSystemUiVisibility(View.GONE);

                    }
					
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Validates the typed amounts on the main thread. In the background it then turns them into
	 * VisitFeedRecord objects, uploads them with the photos, stores them locally, adjusts the
	 * in-memory stock amounts and queues picture upload. Any exception in onPreExecute cancels the
	 * task before doInBackground runs, so nothing is saved.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		private String strRemark;
		private int iLiveNumber;

		@Override
		protected void onPreExecute()
		{
			try
            {
                // iLiveNumber is parsed again from the contract state. Here Integer.parseInt
                // throws on null or empty text, which cancels the submit.
                strRemark = mEditTextRemark.getText().toString();
                iLiveNumber = Integer.parseInt(mContractState.getSitem005());
                
                // An empty amount map means no row has a value, so submit is refused with a toast.
                if ((mMapNumber == null) || (mMapNumber.isEmpty()))
                {
                    Toast.makeText(mBaseContext, getString(R.string.ve_please_input_right_feed_info),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                
                // Each typed amount is checked against what may be fed: the stock amount plus the
                // earlier record's amount, both in the display unit. For example, stock 20 and
                // earlier 5 allow up to 25, so 26 is refused at that row with a toast naming the
                // feed, and the task is cancelled.
                if(mListData != null && !mListData.isEmpty())
                {
                    for (StockRecord stockRecord : mListData)
                    {
                        double dHiveOld = 0d;
                        String sStoreID = stockRecord.getId();
                        VisitFeedRecord recordOld = mMapRecordOld.get(sStoreID);
                        double dHiveNew = Arith.parseD(stockRecord.getAmount());// 库存量
                        String sConvertUnits = stockRecord.getConvertUnits();
                        if (sConvertUnits != null && !sConvertUnits.isEmpty())
                        {
                            dHiveNew = mBusiness.Main2Sub(sConvertUnits, dHiveNew);
                            
                            if (recordOld != null)
                            {
                                dHiveOld = mBusiness.Main2Sub(sConvertUnits,
                                        Arith.parseD(recordOld.getAmount()));
                            }
                        }

                        Double dEveryFeedCount = mMapNumber.get(sStoreID);//获得输入的值
                        if ((dEveryFeedCount != null)
                                && (Arith.sub(dEveryFeedCount,  Arith.add(dHiveNew,dHiveOld)) > 0.000005D)
                                )
                        {
                            Toast.makeText(mBaseContext,
                                    stockRecord.getFeedname() + "投料量已超出可饲喂料量,请重新输入", Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                }
                if (mListPhoto1 != null)
                {
                	mListPhoto1.isEmpty();
                }
                // The waiting dialog is shown only when all checks pass; onPostExecute hides it.
                showWaitingDialog(false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.cancel(true);
            }
        }

		/**
		 * Builds listSubmit from mListData in order. An edited feed reuses its earlier record, a
		 * cleared or zero amount marks that record deleted, and a feed without an earlier record
		 * but with a typed amount gets a new record. Rows with neither produce nothing.
		 */
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			Boolean bResult = false;
			try
			{
				List<VisitFeedRecord> listSubmit = new java.util.ArrayList<>();
				UserInfo userInfo = mBusiness.GetUserInfo();
		           
                // The status code for the records comes from the server config "SW-D-C" and is C10
                // when that config is missing or empty.
                String strUseID4Web = String.format("%s-D-C", "SW");
                String code = mBusiness.GetConfigFromServer(strUseID4Web);// 投料状态代码，取不到时默认C10
                if(code == null || code.isEmpty()){
                    code = "C10";
                }
                
                // The Mdataid of the first earlier record is copied onto every new record, tying
                // it to the same visit.
                VisitFeedRecord recordMdata = listRecordold.get(0);
                String mdataID = recordMdata.getMdataid();
                
                // mMapNumber 保存各饲料输入的投料量
                VisitFeedRecord submitRecord = null;
                for (StockRecord stockRecord : mListData)
                {
                    String sStoreID = stockRecord.getId();
                    String sConvertUnits = stockRecord.getConvertUnits();
                    Double dEveryFeedCount = mMapNumber.get(sStoreID);
                    VisitFeedRecord recordOld = mMapRecordOld.get(sStoreID);//获取之前投放的饲料物品记录
                    if (recordOld != null)//之前已投放过该饲料
                    {
                        // Amounts below 0.000005 count as cleared, and the earlier record is sent
                        // with the delete flag instead of being dropped from the list.
                        if (dEveryFeedCount == null || dEveryFeedCount < 0.000005D) 
                        {
                            recordOld.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                            recordOld.setNewRecord("false");
                            listSubmit.add(recordOld);
                            continue;
                        }
                        else
                        {
                            // Typed values are in the display unit; Sub2Main converts them back to
                            // the main unit before they are stored with two decimals.
                            if (sConvertUnits != null && !sConvertUnits.isEmpty())
                            {
                                dEveryFeedCount = mBusiness.Sub2Main(sConvertUnits, dEveryFeedCount);
                            }

                            recordOld.setAmount(String.format("%.02f", dEveryFeedCount));
                            recordOld.setBirthage(mBrithdayAgeInput);
                            
                            // The per-head daily amount is the main-unit amount divided by
                            // iLiveNumber; for example, 30 over 1000 gives "0.03". It is set only
                            // for a feed whose type name matches the standard's.
                            double dDaily = (dEveryFeedCount / (iLiveNumber * 1.0));
                            String strDaily = String.format("%.02f", dDaily);
                            if (NullUtil.isNotNull(mStandardFeed)
                                    && NullUtil.isNotNull(stockRecord)
                                    && (NullUtil.isNotNull(mStandardFeed.getFeedtypename())))
                            {
                                if (stockRecord.getFeedtypename() != null && stockRecord.getFeedtypename()
                                        .equals(mStandardFeed.getFeedtypename()))
                                {
                                    recordOld.setDailyamount(strDaily);// 实际日喂饲料
                                }
                                else
                                {
                                    recordOld.setDailyamount(null);
                                }
                            }
                            
                            recordOld.setDstatus(code);
                            recordOld.setFeedage(mFeedAgeInput);
                            recordOld.setFeeddate(mLDateInput);
                            recordOld.setFeedingamount(Integer.toString(iLiveNumber));
                            recordOld.setNewRecord("false");
                            recordOld.setPickamount(stockRecord.getInamount());
                            recordOld.setRemark(strRemark);
                            
                            // The stock amount stored on the record is the stock line's amount
                            // plus the amount now set on this record; for example, stock 20.00 and
                            // amount 5.00 store "25.00".
                            double dOldTotal = 0;
                            String strOldHive = stockRecord.getAmount();
                            if (strOldHive != null && !strOldHive.isEmpty()) {
                                dOldTotal = Arith.parseD(strOldHive);
                            }
                            String strHive = recordOld.getAmount();
                            if (strHive != null && !strHive.isEmpty()) {
                                dOldTotal = Arith.add(dOldTotal, Arith.parseD(strHive));
                            }
                            recordOld.setStockAmount(String.format("%.02f", dOldTotal));// 可饲喂料量
                            recordOld.setStoreId(stockRecord.getId());
                        	
                            // Standard total, weight and daily weight are copied only when a
                            // standard feed was found, and the standard daily amount only for a
                            // matching feed type.
                            if(mStandardFeed!=null){
                                
                            	recordOld.setStandardamount(mStandardFeed.getFeedstotal());
                                //standarddailyamount
                                if (stockRecord.getFeedtypename() != null && stockRecord.getFeedtypename()
                                        .equals(mStandardFeed.getFeedtypename())) {
                                    recordOld.setStandarddailyamount(mStandardFeed.getFeedsdaily());// 标准日喂饲料
                                }
                                else
                                {
                                	recordOld.setStandarddailyamount(null);
                                }
                                
                                
                                recordOld.setStandardweight(mStandardFeed.getWeighttotal());
                                recordOld.setWeight(mStandardFeed.getWeightdaily());
                            }
                            // These two lines overwrite the daily amount and standard daily amount
                            // set above with the screen-wide strings, so the stored values follow
                            // the last on-screen calculation.
                            recordOld.setDailyamount(dailyamountN);
                            recordOld.setStandarddailyamount(standarddailyamountN);
                            recordOld.setSfeedtypename(stockRecord.getFeedtypename());
                            listSubmit.add(recordOld);//投放饲料
                            
                            submitRecord = recordOld;
                            continue;
                        }
                    }
                    //新投放的饲料，生成新的VisitFeedRecord
                    else if (dEveryFeedCount != null)
                    {
                        if (sConvertUnits != null && !sConvertUnits.isEmpty())
                        {
                            dEveryFeedCount = mBusiness.Sub2Main(sConvertUnits, dEveryFeedCount);
                        }
                        // New records get a fresh web ID from BuildVisitFeedID4Web and are flagged
                        // "true" in setNewRecord, while edited and deleted ones carry "false".
                        String sRecordID = mBusiness.BuildVisitFeedID4Web();
                        submitRecord = new VisitFeedRecord();
                        submitRecord.setAmount(String.format("%.02f", dEveryFeedCount));
                        submitRecord.setBatchcode(mContractInfo.getBatchCode());
                        submitRecord.setBirthage(mBrithdayAgeInput);
                        submitRecord.setContractid(mContractInfo.getId());
                        submitRecord.setCreatedAt(MTimeManager.getCurrentTime(VisitFeedEditActivity.this));
                        submitRecord.setCreatedBy(userInfo.getUserID());
                        
                        double dDaily = (dEveryFeedCount / (iLiveNumber * 1.0));

                        String strDaily = String.format("%.02f", dDaily);
                        if (NullUtil.isNotNull(mStandardFeed)
                                && NullUtil.isNotNull(mStandardFeed.getFeedtypename())) {
                            if (stockRecord.getFeedtypename() != null && stockRecord.getFeedtypename()
                                    .equals(mStandardFeed.getFeedtypename())) {
                                    submitRecord.setDailyamount(strDaily);// 实际日喂饲料
                                } else {
                                    submitRecord.setDailyamount(null);
                                }
                        }
        				submitRecord.setDstatus(code);
        				submitRecord.setFarmerid(mContractInfo.getFarmerid());
        				submitRecord.setFarmername(mContractInfo.getFarmerName());
        				submitRecord.setFeedage(mFeedAgeInput);
        				submitRecord.setFeedcode(stockRecord.getFeedcode());
        				submitRecord.setFeeddate(mLDateInput);
        				submitRecord.setFeedid(stockRecord.getFeedid());
        				submitRecord.setFeedingamount(Integer.toString(iLiveNumber));
        				submitRecord.setFeedname(stockRecord.getFeedname());
        				submitRecord.setFeedsname(stockRecord.getFeedname());
        				submitRecord.setFeedtypeid(stockRecord.getFeedtypeid());
        				submitRecord.setFeedtypename(stockRecord.getFeedtypename());
        				submitRecord.setId(sRecordID);
        				submitRecord.setMainunit(stockRecord.getMainunit());
        				submitRecord.setMateriel(Integer.toString(10));
        				submitRecord.setMdataid(mdataID);
        				submitRecord.setNewRecord("true");
        				submitRecord.setPickamount(stockRecord.getInamount());
        				submitRecord.setRemark(strRemark);
        				submitRecord.setStandardid(mContractInfo.getStandardid());
        				// Unlike an edited record, a new one stores the stock line's amount as it
        				// is, without adding the fed amount.
        				submitRecord.setStockAmount(stockRecord.getAmount());// 可饲喂料量 
        				submitRecord.setStoreId(stockRecord.getId());// 入库表ID
        				submitRecord.setUserid(userInfo.getUserID());
        				submitRecord.setUserID4App(userInfo.getUserID4App());
        				submitRecord.setUsername(userInfo.getUserName());//姓名
        				
        				if(mStandardFeed!=null){
                            
                        	submitRecord.setStandardamount(mStandardFeed.getFeedstotal());
                            //standarddailyamount
                            if (stockRecord.getFeedtypename() != null && stockRecord.getFeedtypename()
                                    .equals(mStandardFeed.getFeedtypename())) {
                            	submitRecord.setStandarddailyamount(mStandardFeed.getFeedsdaily());// 标准日喂饲料
                            }
                            else
                            {
                            	submitRecord.setStandarddailyamount(null);
                            }
                            
                            
                            submitRecord.setStandardweight(mStandardFeed.getWeighttotal());
                            submitRecord.setWeight(mStandardFeed.getWeightdaily());
                        }
        				submitRecord.setDailyamount(dailyamountN);
        				submitRecord.setStandarddailyamount(standarddailyamountN);
        				submitRecord.setSfeedtypename(stockRecord.getFeedtypename());
        				listSubmit.add(submitRecord);
                        
                        continue;
                    }

                }
                
                VisitFeedTotal submitTotal = new VisitFeedTotal();
                submitTotal.setListPhoto(mListPhoto1);
                submitTotal.setListRecord(listSubmit);
                
                // The server upload runs first, and only on success is the total added locally.
                // The task result then becomes the result of that local add, which decides the
                // toast and whether the screen closes.
                bResult = mBusiness.Y_UploadVisitFeedTotal(submitTotal);	//上传VisitFeedTotal
            	if(bResult)
            	{
            		bResult = mBusiness.Y_AddVisitFeedTotal(submitTotal);
        		    //投料
					
					for(VisitFeedRecord submitFeed : listSubmit)
		            {
		                // After saving, each submitted record lowers the amount of its stock line.
		                // A feed without an earlier record subtracts the record's amount; for
		                // example, stock 20.00 with 8.00 used leaves "12.00". A feed with an
		                // earlier record first adds back the amount that the earlier record object
		                // now holds, then subtracts.
		                double dUsedCount = Arith.parseD(submitFeed.getAmount());
		                String storeID = submitFeed.getStoreId();
		                StockRecord record = mMapStockChange.get(storeID);
		                VisitFeedRecord oldRecord = mMapRecordOld.get(storeID);
		                // The status is taken from each submitted record. An empty
		                // status or C30 is reset to C10.
		                String Dstatus = submitFeed.getDstatus();
		                if(Dstatus==null||Dstatus.isEmpty()||"C30".equals(Dstatus))
		                {
		                	submitFeed.setDstatus("C10");
		                }
		                
		                if(oldRecord==null)
		                {
		                	double dStock =Arith.parseD(record.getAmount());
		                	record.setAmount(String.format("%.02f", Arith.sub(dStock, dUsedCount)));
		                	
		                }else
		                {
		                	double dOld = Arith.parseD(oldRecord.getAmount());
		                	record.setAmount(String.format("%.02f", Arith.sub(Arith.add(Arith.parseD(record.getAmount()), dOld), dUsedCount)));
		                }
		                
		            }
		        
				    // Photos are saved locally before the background upload is queued on the bound
				    // service; when the service is not bound, only the local save happens.
				    mBusiness.savePictures(mListPhoto1);
					
					if(mBinder != null){
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
            	}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return bResult;
		}

		/**
		 * On success the activity returns RESULT_OK to its caller and closes; on failure it stays
		 * open so the user can try again.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if((result == null)||(!result))
				{
					Toast.makeText(VisitFeedEditActivity.this, getString(R.string.ve_save_look_record_defeat), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(VisitFeedEditActivity.this, getString(R.string.ve_save_look_record_success), Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}

	}

    /**
     * Shows one row per stock line in mListData, with the feed name, the amount available and an
     * input for the amount fed. Rows read and write mMapNumber and mMapNumberSub directly, so
     * typed values survive row recycling and are what TaskSubmit sends.
     */
    private class Adapter extends MyBaseAdapter<StockRecord>
    {
    	public Adapter(Activity context)
    	{
    		super(context);
    	}

    	@Override
    	public View getview(int position, View convertView, ViewGroup parent)
    	{
    		try
    		{
    			ViewHolder viewHolder = null;
    			View view = convertView;
    			// Rows are inflated once and reused; the ViewHolder in the view's tag keeps the
    			// child views found on inflation.
    			if(view == null)
    			{
    				view = android.view.LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_feed_edit, null);

    				viewHolder = new ViewHolder();
    				viewHolder.name = view.findViewById(R.id.textView_food_name);
    				viewHolder.unitStock = view.findViewById(R.id.textView_stock_unit);
    				viewHolder.numberStock = view.findViewById(R.id.textView_stock_number);
    				viewHolder.unit = view.findViewById(R.id.textView_unit);
    				viewHolder.number = view.findViewById(R.id.edittext_number);
    				viewHolder.layout = view.findViewById(R.id.layout_number);

    				view.setTag(viewHolder);

    			}
    			else
    			{
    				viewHolder = (ViewHolder)view.getTag();
    			}
    			final StockRecord stockRecord = mListData.get(position);
    			
    			final String strID = stockRecord.getId();
    			
    			
    			// The input shows the stored display-unit amount with two decimals, or stays blank
    			// when the row has no entry.
    			Double dEveryCount = mMapNumber.get(strID);	//获得输入的值

    			if (dEveryCount != null) {
                    viewHolder.number.setText(
                            String.format("%.02f", dEveryCount));
                } else {
                    viewHolder.number.setText("");
                }

                double dCount = 0;
                String sCount = stockRecord.getAmount();
                if (sCount != null && !sCount.isEmpty())
                {
                    dCount = Arith.parseD(sCount);
                }
                
                // With conversion units the row uses the sub unit and converts the stock amount by
                // Main2Sub; otherwise the main unit and the raw amount are used.
                String sConvertUnits = stockRecord.getConvertUnits();
                String sUnitHome  = null;
                if (sConvertUnits != null && !sConvertUnits.isEmpty())
                {
                    sUnitHome = stockRecord.getSubUnits();
                    dCount = mBusiness.Main2Sub(sConvertUnits, dCount);
                }
                else
                {
                    sUnitHome = stockRecord.getMainunit();
                }
                
                // The available amount shown is the stock plus the amount entered for this row;
                // for example, stock 20.00 and entered 5.00 show 25.00.
                double dSumNumber = dCount;
                if(dEveryCount != null)
                {
                	dSumNumber += dEveryCount;
                }
    			viewHolder.name.setText(stockRecord.getFeedname());
    			viewHolder.unitStock.setText("可饲喂料量(" + sUnitHome + "): ");
    			viewHolder.numberStock.setText(String.format("%.02f", dSumNumber));
    			viewHolder.unit.setText("投料量(" + sUnitHome + ")");
                // Each text change replaces this row's entries in both maps and recalculates the
                // actual average and difference rows over all rows.
                viewHolder.layout.setWatCher(new android.text.TextWatcher() {
                    @Override
                    public void afterTextChanged(android.text.Editable s)
                    {
                    	try
                    	{
	                    	// Removing first means an emptied input leaves the row out of both
	                    	// maps, so it no longer counts toward the total.
	                    	mMapNumber.remove(stockRecord.getId());
	                    	mMapNumberSub.remove(stockRecord.getId());
	                        double d = 0;
	                        String sNumber = s.toString();
	                        double dNumber = 0;
	                        if ((sNumber != null) && (!sNumber.isEmpty()) )
	                        {
	                            dNumber = Arith.parseD(sNumber);
	                            mMapNumber.put(stockRecord.getId(), dNumber);
	                            // Without conversion units, the typed value is already in the main
	                            // unit and counts toward the actual average as it is.
	                            if(sConvertUnits != null && !sConvertUnits.isEmpty())
	                            {
	                                String sMain = stockRecord.getConvertUnits();
	                                Double second  = mBusiness.Sub2Main(sMain, Arith.parseD(sNumber));
	                                mMapNumberSub.put(stockRecord.getId(), second);
	                            }
	                            else
	                            {
	                                mMapNumberSub.put(stockRecord.getId(), dNumber);
	                            }
	                        }
	                        d = 0;
	                        for(Double i: mMapNumberSub.values()){
	                        	d+=i;
	                        }
	                        // Uses the same formula as TaskInit: the total of main-unit amounts
	                        // over mNowLeaveNumber. The difference row needs mStandardFeed; when
	                        // it is null, the exception is caught and printed after the actual
	                        // average has already been shown.
	                        d = d/mNowLeaveNumber;
	
	                        mConfigActualAverage.setView(
	    							String.format("%.02f", d) + " KG");
	    					layout_actual_average.setConfig(mConfigActualAverage);
	                        
	                        mConfigBetween.setView(
	    							String.format("%.02f", d - Double.valueOf(mStandardFeed.getFeedsdaily())) + " KG");
	                        layout_between.setConfig(mConfigBetween);
	                        
	                        
	                        dailyamountN = String.format("%.02f", d); 
	    					standarddailyamountN = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily())); 
	    					layout_between.setSystemUiVisibility(View.GONE);
                    	}
                    	catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        
                    }
                });
    			
    			return view;
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}

    		// Reached only when building the row threw.
    		return null;
    	}

    	class ViewHolder {
    		public TextView name = null;
    		public TextView unitStock = null;
    		public TextView numberStock = null;
    		public TextView unit = null;
    		public EditText number = null;
    		public EditLatout layout = null;
    	}
    }
    
    /**
     * Turns one picked or captured file into a named photo through BuildPhotoName and BuildPhoto,
     * then adds it to mListPhoto1 and refreshes the grid. The params are the request code and the
     * source file, in that order.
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
			File result = null;
			File file = null;
			try
			{
				// The casts follow the param order. A wrong type throws, is printed and leaves the
				// result null, which onPostExecute rejects.
				mRequestCode = (int)params[0];
				file = (File)params[1];
                strPictureName = mBusiness.BuildPhotoName("feeding");
				result = mBusiness.BuildPhoto(strPictureName, file);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The source file is deleted whether or not building succeeded.
				if((file != null) && (file.isFile()) && (file.exists()))
				{
					file.delete();
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(File bitmap)
		{
			try
			{
				hideWaitingDialog();
				// A null file or missing user info stops here, and no photo is added.
				if(bitmap == null)
				{
					throw new Exception("param file is invalie");
				}

				UserInfo userInfo = mBusiness.GetUserInfo();
				if(userInfo == null)
				{
					throw new Exception("user info is invalid");
				}
				// The name built with ".123" is stored with ".jpg" instead.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = bitmap.getAbsolutePath();
				
				PictureInfo picture = new PictureInfo();
				picture.setUserID4App(userInfo.getUserID4App());
				picture.setName(strPictureName);
				picture.setPath(strPath);
				
				// Request code 6655 appends; any other code is used as the index of the photo to
				// replace.
				if (mRequestCode == 6655) {
					mListPhoto1.add(picture);
				} else {
					mListPhoto1.set(mRequestCode, picture);
				}
				// Rebuilds the grid list with the trailing add slot, as in TaskInit.
				List<PictureInfo> tempList = new ArrayList<>();
				PictureInfo addInfo = new PictureInfo();
                if (mListPhoto1 != null)
                {
                    tempList.addAll(mListPhoto1);
                }
                tempList.add(addInfo);
                mAdapter4Photo.setData(tempList);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
    
	/**
	 * Handles taps on the photo grid. The trailing add slot offers two ways to get a picture; any
	 * other cell offers to show or delete that photo.
	 */
	private class OnItemClickListener4Photo implements android.widget.AdapterView.OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {

			if (mAdapter4Photo.isLast(position)) {
				// The add slot sits after all photos, so its position is the photo count, and a
				// position at or above C_MAX_PICTURE_NUMBER means the limit is reached.
				if (position >= C_MAX_PICTURE_NUMBER) {
					Toast.makeText(VisitFeedEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				// The first option calls takePhoto_new and the second calls getPhotoFromAlbum_new.
				// Both pass request code 6655 and set a fresh mFilePhoto, so onActivityResult
				// handles the result either way.
				showOption4Picture(adapterView, new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
			            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(6655, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						mTakePicture = false;
			            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
			            setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});

			} else {
				AlertDialog.Builder build = new AlertDialog.Builder(VisitFeedEditActivity.this)
						.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Grid positions before the add slot match mListPhoto1 indices, so
								// position selects the photo directly.
								PictureInfo pictureInfo = mListPhoto1.get(position);
								Intent intent = new Intent(VisitFeedEditActivity.this, ShowPictureActivity.class);
								intent.putExtra("picture", pictureInfo.getPath());
								// onActivityResult returns early for request code 20, since it
								// only handles 6655.
								startActivityForResult(intent, 20);
							}
						}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// After removal the grid list is rebuilt with the add slot, so the
								// adapter and mListPhoto1 stay aligned.
								mListPhoto1.remove(position);
								List<PictureInfo> tempList = new ArrayList<>();
								PictureInfo addInfo = new PictureInfo();
				                if (mListPhoto1 != null)
				                {
				                    tempList.addAll(mListPhoto1);
				                }
				                tempList.add(addInfo);
				                mAdapter4Photo.setData(tempList);
							}
						});
				build.show();
			}

		}
	}
}
