/*
 * Creates a new crop plan for one feeder's contract and sends it to the server. onCreate reads the
 * feeder and contract IDs from the intent and starts TaskInit, which downloads that contract's
 * plans, loads the feeder, contract, contract state and option lists, then fills the form and
 * wires the buttons. Submitting asks for confirmation. TaskInitAge then fetches the ages for the
 * chosen date and, when that returns data, starts TaskSubmit, which validates the form, builds a
 * CropPlanY, uploads it and then stores it locally. The three tasks pass data through the
 * activity's fields, so each step relies on fields set by the one before.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Finishes with RESULT_OK only when a new plan was both uploaded and stored locally; when the
 * initial load fails it shows a toast and finishes without setting a result.
 */
public class CropPlanAddActivity extends BaseActivity
{
	//参数列表
	//输入参数列表
	//输入参数列表:饲养员ID
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	//输入参数列表:派养批号ID
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	
	//界面元素
	private TextView       mTextViewCaption    = null;//界面标题
	private ImageView      mImageViewLeft      = null;//左上角返回按钮
	private EditText       mEditTextPlanNumber = null;//计划数量
	private EditText       mEditTextRemark     = null;//说明
	private Button         mButtonSubmit       = null;//确定按钮
	private TextLatout     mLayoutDate         = null;//计划日期
	private TextLatout     mLayoutContract     = null;//所属合同
	private TextLatout     mLayoutType         = null;//出栏类型
	private TextLatout 	   mLayoutPlanType     = null;//计划类型
	private TextLatout     mLayoutLiveNumber   = null;//存栏数量
	private LinearLayout   mLayoutCropAll      = null;//是否全舍
	private EditLatout     mLayoutWeightOne    = null;//单头估重
	private EditText	   mEditTextWeightOne  = null;//单头估重
	private TextView       mTextViewYes        = null;//是
	private TextView       mTextViewNo         = null;//否
	//成员变量
	private IBusiness                   mBusiness               = null;
	private String                      mFeederID4WebInput      = null;//饲养员ID:WEB端
	private String                      mContractID4WebInput    = null;//派养批号ID:WEB端
	private FeederInfoTotal             mFeederInfoTotal        = null;//饲养员全部信息
	private ContractInfo                mContractInfo           = null;//派养批号信息
	private ContractState               mContractState          = null;//合同状态
	private MConfigText                 mConfigTextDate         = null;//计划日期
	private List<Option>                mListCropType           = null;//出栏类型列表
	private List<Option>				mListPlanType			= null;//日龄计划类型列表
	/**
	 * Read from its feature setting, but the whole-house section is hidden regardless of this
	 * value.
	 */
	private boolean                     mShowCropAll            = false;//是否全舍
	private boolean                     mShowWeightOne          = false;//是否显示单头估重
	private boolean                     mShowCropType           = false;//是否显示出栏类型
	private boolean						mShowPlanType			= false;//是否显示计划类型
	/**
	 * Starts false, so a plan is sent with allout "0" unless the Yes choice has been tapped.
	 */
	private boolean                     mCropAll                = false;//是否全舍
	/**
	 * Set to the live stock count when TaskInit finishes; TaskSubmit rejects any plan number above
	 * it.
	 */
	private int				            mCropNumberMax			= 0;//允许最大出栏量
	/**
	 * Non-null only while the confirmation dialog is open, which blocks a second dialog from
	 * repeated taps on submit.
	 */
	private AlertDialog.Builder mBuilder;

	//开始时间
	private long lTimeInActivity=0;

	/**
	 * Written by TaskInitAge and read by TaskSubmit as the plan's feeding age; it stays 0 when the
	 * lookup returns a blank week age.
	 */
	private int strHttpFeedAge=0;   //日龄
	private int strHttpBirthage=0;   //周龄

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			//设置布局
			setContentView(R.layout.layout_activity_crop_plan_edit);

			//获取界面元素
			mTextViewCaption    = (TextView)findViewById(R.id.textView_caption);
			mImageViewLeft      = (ImageView)findViewById(R.id.imageView_left);
			mLayoutDate         = (TextLatout)findViewById(R.id.layout_date);
			mLayoutContract     = (TextLatout)findViewById(R.id.layout_contract);
			mLayoutType         = (TextLatout)findViewById(R.id.layout_type);
			mLayoutPlanType		= (TextLatout)findViewById(R.id.layout_plan_type);
			mLayoutLiveNumber   = (TextLatout)findViewById(R.id.layout_live_number);
			mLayoutCropAll      = (LinearLayout)findViewById(R.id.layout_crop_all);
			mLayoutWeightOne    = (EditLatout)findViewById(R.id.layout_weight_one);
			mEditTextWeightOne	= (EditText)findViewById(R.id.editText_weight_one);
			mEditTextPlanNumber = (EditText)findViewById(R.id.editText_plan_number);
			mEditTextRemark     = (EditText)findViewById(R.id.editText_remark);
			mButtonSubmit       = (Button)findViewById(R.id.button_submit);
			mTextViewYes        = (TextView)findViewById(R.id.textView_yes);
			mTextViewNo         = (TextView)findViewById(R.id.textView_no);

			//提取传入参数
			Intent intent = this.getIntent();
			mFeederID4WebInput     = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4WebInput   = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			//开始时间
			lTimeInActivity = intent.getLongExtra("timeincontractActivity",1);
			//初始化数据
			mBusiness = MBusinessManager.getInstance();
			
			// The start time passed under "timeincontractActivity" defaults to 1 when absent and
			// is sent with the plan download. All loading happens in TaskInit, whose onPreExecute
			// uses the views bound above, so the binding must come first.
			new TaskInit().execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			// Any failure while binding views or reading the intent closes the screen rather than
			// leaving a half-built form.
			CropPlanAddActivity.this.finish();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Drops every view and data reference and resets the flags, the limit and the start time
		// to their initial values.
		super.onDestroy();
		
		//界面元素
		mTextViewCaption    = null;
		mImageViewLeft      = null;
		mEditTextPlanNumber = null;
		mEditTextRemark     = null;
		mButtonSubmit       = null;
		mLayoutDate         = null;
		mLayoutContract     = null;
		mLayoutType         = null;
		mLayoutPlanType		= null;
		mLayoutLiveNumber   = null;
		mLayoutCropAll      = null;
		mLayoutWeightOne    = null;
		mEditTextWeightOne  = null;
		mTextViewYes        = null;
		mTextViewNo         = null;
		//成员变量
		mBusiness               = null;
		mFeederID4WebInput      = null;
		mContractID4WebInput    = null;
		mFeederInfoTotal        = null;
		mContractInfo           = null;
		mContractState          = null;
		mConfigTextDate         = null;
		mListCropType           = null;
		mListPlanType			= null;
		mShowCropAll            = false;
		mShowWeightOne          = false;
		mShowCropType           = false;
		mShowPlanType			= false;
		mCropAll                = false;
		mCropNumberMax			= 0;
		lTimeInActivity=0;
	}

	/**
	 * Marks the selected choice by giving it the first color and the other choice the second. It
	 * only changes backgrounds; mCropAll itself is set by the click handlers.
	 */
	private void showCropAll(boolean bAll)
	{
		try 
		{
			if(bAll)
			{
				mTextViewYes.setBackgroundColor(Color.parseColor("#17ba3d"));
				mTextViewNo.setBackgroundColor(Color.parseColor("#969997"));
			}
			else 
			{
				mTextViewYes.setBackgroundColor(Color.parseColor("#969997"));
				mTextViewNo.setBackgroundColor(Color.parseColor("#17ba3d"));
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	//后台任务：初始化
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> 
	{
		/**
		 * Running total of planned amounts over this contract's plans, filled in doInBackground;
		 * null entries and plans with status "P20" are left out.
		 */
		private int mCropedNumber = 0;//已出栏数量
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// On failure the task is cancelled here, which keeps doInBackground and onPostExecute
			// from running, so the waiting dialog has to be hidden in the catch.
			try
			{	
				//显示等待动画
				showWaitingDialog(false);
				
				//设置界面标题
				mTextViewCaption.setText("新增出栏计划");

				mImageViewLeft.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						//关闭当前页面
						CropPlanAddActivity.this.finish();
					}
				});
				
				//设置功能项
				String cKeyCropAll   = String.format("%s-D-A-%s", "SPN", "SA");
				// Keys are built as "SPN-D-A-" plus a suffix, e.g. "SPN-D-A-SA". Crop type and
				// plan type use the two-argument check with false, while the others use the
				// one-argument form.
				String cKeyWeightOne = String.format("%s-D-A-%s", "SPN", "SNM");
				String cKeyCropType  = String.format("%s-D-A-%s", "SPN", "CL");

			    mShowCropAll   = mBusiness.IsFunctionEnable(cKeyCropAll);
				mShowWeightOne = mBusiness.IsFunctionEnable(cKeyWeightOne);
				mShowCropType  = mBusiness.IsFunctionEnable(cKeyCropType, false);
				mShowPlanType  = mBusiness.IsFunctionEnable("SPN-D-A-LX", false);
				//是否全舍始终不显示
				mLayoutCropAll.setVisibility(View.GONE);
				
				// Each optional field is shown only when its feature is on; TaskSubmit validates
				// only the visible ones and fills hidden ones with defaults.
				if(mShowWeightOne)
				{
					mLayoutWeightOne.setVisibility(View.VISIBLE);
				}
				else
				{
					mLayoutWeightOne.setVisibility(View.GONE);
				}
				
				if(mShowCropType)
				{
					mLayoutType.setVisibility(View.VISIBLE);
				}
				else
				{
					mLayoutType.setVisibility(View.GONE);
				}
				
				if(mShowPlanType)
				{
					mLayoutPlanType.setVisibility(View.VISIBLE);
				}
				else
				{
					mLayoutPlanType.setVisibility(View.GONE);
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				
				cancel(true);
				
				hideWaitingDialog();
			}
			
		}
		
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			boolean bResult = false;
			
			// The server download runs before the local reads, so the plan list read below
			// reflects it. Any exception in this block leaves the result false.
			try 
			{
				//从WEB端下载该养户的出栏计划
				mBusiness.H_DownloadCropPlanRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
				
				//初始化本地数据
				mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput); 
				mContractInfo    = mBusiness.Y_GetContract(mContractID4WebInput); 
				mContractState   = mBusiness.D_GetContractState(mContractID4WebInput); 
				
				mListCropType = mBusiness.Y_GetCropType();	//新增出栏计划，出栏类型

				
				//计算已出栏数量
				List<CropPlanY> listCropPlan = mBusiness.Y_GetCropPlanByContract(mContractID4WebInput);
				
				// Example: plans with amounts "30", "" and a "P20" plan of "50" add up to 30. A
				// plan with a null status throws on equals and fails the whole load.
				if(listCropPlan != null && !listCropPlan.isEmpty())
				{
					for(CropPlanY cropPlan : listCropPlan)
					{
						if(cropPlan == null)
							continue;
						
						if(cropPlan.getDstatus().equals("P20"))//计划已删除
							continue;
						
						String cAmount = cropPlan.getAmount();
						
						if(cAmount != null && !cAmount.isEmpty())
						{
							// A non-numeric amount throws here, which also fails the whole load.
							mCropedNumber += Integer.parseInt(cAmount);
						}
					}
				}

				mListPlanType = mBusiness.Y_GetCropPlanType();		//新增出栏计划，计划类型
				
				
				// Reached only when every call above succeeded; otherwise onPostExecute shows a
				// toast and closes the screen.
				bResult = true;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return bResult;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			
			try 
			{
				if(result != null && result)
				{
					//初始化界面
					Calendar cNow = Calendar.getInstance();
					// Both the calendar and the default plan date take their time from
					// MTimeManager rather than the device clock.
					long     lNow = MTimeManager.getCurrentTime(CropPlanAddActivity.this);//服务器时间
					
					cNow.setTimeInMillis(lNow);
					
					//计划日期
					mConfigTextDate     = new MConfigText();
					mConfigTextDate.setImageID(1);

					mConfigTextDate.setView(lNow);
					mConfigTextDate.setFocus(true);
					
					mLayoutDate.setConfig(mConfigTextDate);
					
					//所属合同
					MConfigText configTextContract = new MConfigText();
					configTextContract.setImageID(0);
					configTextContract.setView(mContractInfo.getBatchCode());
					
					mLayoutContract.setConfig(configTextContract);
					
					//存栏数量
					String cLiveNumber = mContractState.getSitem005();//存栏数量
					// A blank live count becomes "0", so the limit becomes 0 and any plan number
					// entered later is rejected as above it.
					if(cLiveNumber == null || cLiveNumber.isEmpty())
					{
						cLiveNumber = "0";
					}
					
					int nLiveNumber = Integer.parseInt(cLiveNumber);
					
					MConfigText configTextLiveNumber = new MConfigText();
					configTextLiveNumber.setImageID(0);
					configTextLiveNumber.setView(cLiveNumber);
					
					mLayoutLiveNumber.setConfig(configTextLiveNumber);
					
					//计划数量
					mCropNumberMax = nLiveNumber;				//计划最大值
					// Prefills the plan with the whole live count. For example, a live count of
					// "120" shows 120, and TaskSubmit then accepts 1 to 120.
					mEditTextPlanNumber.setText(String.format("%d", mCropNumberMax));
					
					//出栏类型
					MConfigText configTextCropType = new MConfigText();
					configTextCropType.setmListData(mListCropType);
					configTextCropType.setImageID(2);
					
					mLayoutType.setConfig(configTextCropType);

					//计划类型【日龄】
					MConfigText configTextCropPlanType = new MConfigText();
					configTextCropPlanType.setmListData(mListPlanType);
					configTextCropPlanType.setImageID(2);

					mLayoutPlanType.setConfig(configTextCropPlanType);
					
					//是否全舍
					showCropAll(mCropAll);
					
					//是
					mTextViewYes.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							//设置为全舍
							mCropAll = true;
							
							// Only the colors and the flag change; the whole-house layout itself
							// stays hidden.
							showCropAll(mCropAll);
						}
					});
					
					//否
					mTextViewNo.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							//设置为非全舍
							mCropAll = false;
							
							showCropAll(mCropAll);
						}
					});
					
					//提交
					mButtonSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//确认后获取日龄并提交
							if(mBuilder!=null)return;
							// setCancelable(false) lets the dialog close only through its two
							// buttons, and both reset mBuilder, so the next tap on submit can open
							// a new dialog.
							mBuilder =new AlertDialog.Builder(mBaseContext)
									.setTitle(getString(R.string.static_remind))
									.setMessage(getString(R.string.static_remind_save_info))
									.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface v, int position) {
											mBuilder=null;

											Object tagDate=mLayoutDate.getTag();
											// Sends the contract ID and the date held in the date
											// layout's tag; that tag has to be a Long, or the cast
											// throws.
											new TaskInitAge().execute(mContractInfo.getId(), (Long)tagDate);
										}
									}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface v, int position) {
											mBuilder=null;

										}
									}).setCancelable(false);
							mBuilder.create().show();

						}
					});
				}
				else
				{
					// The load failed, so the form is never filled and the screen closes.
					Toast.makeText(CropPlanAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					
					CropPlanAddActivity.this.finish();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				
				// Hides the waiting dialog shown in onPreExecute whether the load succeeded or
				// failed.
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Looks up the ages for this contract at the plan date and then starts TaskSubmit. No plan is
	 * submitted unless this lookup returns at least one record.
	 */
	private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//显示等待动画
			showWaitingDialog(false);
		}

		@Override
		protected HttpResultAge doInBackground(Object... params) {
			String strContractId=(String)params[0];
			// The date is in epoch milliseconds; SimpleDateFormat formats a Long as a Date, in the
			// "yyyy-MM-dd HH:mm:ss" pattern and the device time zone.
			long strDate=(Long)params[1];

			SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			String timeOut =formatter.format(strDate);
			// The first argument is always the string "20"; the call's result is handed to
			// onPostExecute.
			return mBusiness.getInspectionsInit(String.valueOf(20),strContractId,timeOut);
		}

		@Override
		protected void onPostExecute(HttpResultAge result) {
			hideWaitingDialog();
			// When the result reports failure, only the waiting dialog is hidden: there is no
			// toast and no submit.
			if (result.isResult()) {
				if(result.getData() != null && !result.getData().isEmpty()) {
					// Only the first record is read; any further records are ignored.
					String strBirthage = result.getData().get(0).getAge();   //周龄
					String strFeedage = result.getData().get(0).getSiweiage(); //日龄
					result.getData().get(0).getFactory();//厂家名称
					result.getData().get(0).getFactoryid();//厂家编码

					// Both ages are reset to zero when the week age is blank. The feeding age is
					// parsed only when the week age is present, and is zero when it cannot be
					// parsed.
					if(TextUtils.isEmpty(strBirthage)) {
						strHttpFeedAge=0;
						strHttpBirthage=0;

					}else {
						try {
							strHttpFeedAge=Integer.parseInt(strFeedage);
						} catch (NumberFormatException e) {
							strHttpFeedAge=0;
						}
						strHttpBirthage=Integer.parseInt(strBirthage);
					}

					// TaskSubmit starts only after both age fields are set, because its
					// doInBackground reads strHttpFeedAge.
					new TaskSubmit().execute();
				} else {
					Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(result);
		}
	}

	//后台任务：提交
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> 
	{
		/**
		 * Values copied from the views in onPreExecute, on the UI thread, so that doInBackground
		 * works only with these fields.
		 */
		private long            mCropTime        = 0;
		private int             mCropNumber      = 0;
		private double          mWeightOnce      = 0;
		private String          mRemark          = null;
		private Option			mCropType        = null;
		private Option          mPlanType        = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// Each failed check below shows its toast where it has one, then throws a blank
			// Exception. The catch cancels the task, so nothing is uploaded, and hides the dialog.
			try
			{
				//显示等待动画
				showWaitingDialog(false);
				
				//出栏日期
				mCropTime = (Long)mLayoutDate.getTag();
				
				//计划数量
				String cPlanNumber = mEditTextPlanNumber.getText().toString().trim();
				
				// Examples: "" asks for a number; "0" or "-3" is rejected; "150" with a limit of
				// 120 is rejected; "abc" makes parseInt throw, and the task is cancelled without a
				// message.
				if(cPlanNumber == null || cPlanNumber.isEmpty())
				{
					Toast.makeText(CropPlanAddActivity.this, "请输入计划数量", Toast.LENGTH_SHORT).show();
					mEditTextPlanNumber.requestFocus();
					
					throw new Exception("");
				}
				
				mCropNumber = Integer.parseInt(cPlanNumber);
				
				if(mCropNumber <= 0)
				{
					Toast.makeText(CropPlanAddActivity.this, "请输入正确的计划数量", Toast.LENGTH_SHORT).show();
					mEditTextPlanNumber.requestFocus();
					
					throw new Exception("");
				}
				
				if(mCropNumber > mCropNumberMax)
				{
					Toast.makeText(CropPlanAddActivity.this, "计划数量不能超出存栏数量", Toast.LENGTH_SHORT).show();
					mEditTextPlanNumber.requestFocus();
					
					throw new Exception("");
				}
				
				//出栏类型
				if(mShowCropType)
				{
					Object objectCropType = mLayoutType.getTag();

					// A visible crop type with nothing selected cancels the submit without any
					// message; the plan type check below works the same way.
					if(objectCropType == null)
						throw new Exception("");

					mCropType = (Option)objectCropType;
				}

				//计划类型 【日龄】
				if (mShowPlanType) {
					Object objectPlanType = mLayoutPlanType.getTag();
					if (objectPlanType == null)
						throw new Exception("");
					mPlanType = (Option)objectPlanType;
				}
				
				//单头估重
				if(mShowWeightOne)
				{
					String weightText = mEditTextWeightOne.getText().toString().trim();
					if(weightText == null || weightText.isEmpty())
					{
						Toast.makeText(CropPlanAddActivity.this, getString(R.string.CropP_input_crop_heavyonly), Toast.LENGTH_SHORT).show();
						
						throw new Exception("");
					}
					
					// The weight must parse to at least 5e-06, so zero and negative values are
					// refused.
					if(Arith.parseD(weightText) < 5e-06)
					{
						Toast.makeText(CropPlanAddActivity.this, "请输入正确的单头估重", Toast.LENGTH_SHORT).show();
						
						throw new Exception("");
					}

					mWeightOnce = Arith.parseD(weightText);
				}
				
				//说明
				mRemark = mEditTextRemark.getText().toString().trim();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				
				cancel(true);
				
				hideWaitingDialog();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			boolean bResult = false;
			
			try 
			{
				long         lTimeNow   = MTimeManager.getCurrentTime(CropPlanAddActivity.this);
				FeederBaseInfo     feederInfo = mFeederInfoTotal.getBaseInfo();
				UserInfo     userInfo   = mBusiness.GetUserInfo();
				
				CropPlanY cropPlan = new CropPlanY();
				cropPlan.setUserID4App(userInfo.getUserID4App());
				cropPlan.setFeedingage(strHttpFeedAge);//日龄
				cropPlan.setPlandate(mCropTime);//计划日期
				// The plan's web ID is created here, before the upload, and the same object is
				// then stored locally.
				cropPlan.setId(mBusiness.BuildCropPlanID4Web());//id
				cropPlan.setAnimal(mBusiness.GetCurrentAnimalType());//动物类型
				cropPlan.setUserid(userInfo.getUserID());//用户id
				cropPlan.setUsername(userInfo.getUserName());//用户名
				cropPlan.setFarmerid(feederInfo.getFeederID());//饲养员id
				cropPlan.setFarmerName(feederInfo.getName());//饲养员名称
				cropPlan.setContractid(mContractID4WebInput);//合同ID
				cropPlan.setBatchCode(mContractInfo.getBatchCode());//批号
				//出栏类型
				if (!mShowCropType) {
					// When the crop type field is hidden, the first option of the loaded list is
					// used, so that list must not be empty; plan types are handled the same way
					// below.
					mCropType    = mListCropType.get(0);
				}
				cropPlan.setSellingTypeid(mCropType.getId());//出栏类型id
				cropPlan.setSellingType(mCropType.getName());//出栏类型名称

				//计划类型
				if (!mShowPlanType) {
					mPlanType = mListPlanType.get(0);
				}
				cropPlan.setPlantypeid(mPlanType.getId());//计划类型ID
				cropPlan.setPlantype(mPlanType.getName());//计划类型名称
				
				// The whole-house flag is sent as the string "1" or "0".
				if(mCropAll)
				{
					cropPlan.setAllout("1");
				}
				else
				{
					cropPlan.setAllout("0");
				}
				
				cropPlan.setAmount(Integer.toString(mCropNumber));//计划数量
				cropPlan.setWeight(Double.toString(mWeightOnce));//单头预重
				cropPlan.setRemark(mRemark);//说明
				cropPlan.setCreatedAt(lTimeNow);//创建时间
				cropPlan.setCreatedBy(userInfo.getUserID());//创建人员
				
				String cKeyCrop = String.format("%s-D-C", "SPN");
				// The initial status comes from the server setting "SPN-D-C"; a null or blank
				// value falls back to "P10".
				String cStatus = mBusiness.GetConfigFromServer(cKeyCrop);//从服务器获取配置
				if(cStatus == null || cStatus.isEmpty())
				{
					cStatus = "P10";
				}
				
				cropPlan.setDstatus(cStatus);
				
				// Uploads first and stores locally only after the server accepts. The result is
				// true only if both succeed, so a local failure after a good upload still reports
				// failure.
				bResult = mBusiness.Y_UploadCropPlanRecord(cropPlan);//上传
				
				if(bResult)
				{
					bResult = mBusiness.Y_AddCropPlanRecord(cropPlan);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return bResult;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			
			try
			{
				// On success the screen closes with RESULT_OK; on failure it stays open with the
				// form filled, so the user can submit again.
				if(result != null && result)
				{
					Toast.makeText(CropPlanAddActivity.this, getString(R.string.CropP_new_crop_plan_success), Toast.LENGTH_SHORT).show();
					
					CropPlanAddActivity.this.setResult(RESULT_OK);
					
					CropPlanAddActivity.this.finish();
				}
				else
				{
					Toast.makeText(CropPlanAddActivity.this, getString(R.string.CropP_new_crop_plan_defeat), Toast.LENGTH_SHORT).show();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally 
			{
				// Hides the waiting dialog shown in onPreExecute whichever way the submit ended.
				hideWaitingDialog();
			}
		}
	}
}
