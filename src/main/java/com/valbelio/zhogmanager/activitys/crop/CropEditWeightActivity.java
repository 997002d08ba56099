/*
 * Edits one weighing record (car plate, tare, gross weight and count) and hands the edited values
 * back to the calling screen as an activity result. Starting values arrive as intent extras, and
 * an init background task loads the level options before the buttons, the level dropdown and the
 * recalculation listeners are wired. While tare, gross or count is edited, the total and average
 * fields are recomputed. Submitting validates the input on the UI thread before its task runs and,
 * on success, returns the values and the chosen level id under the same extra keys it reads.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropEditWeightActivity extends BaseActivity{
	
	/**
	 * 请求代码(请求更新计重标识)
	 */
	public static final String C_REQUEST_CODE_UPDATE_WEIGHT_FLAG="permission";

	/**
	 * 任务标识(初始化项目)
	 */
	public static final int C_TASK_TYPE_INIT=1;

	/**
	 * 任务标识(提交)
	 */
	public static final int C_TASK_TYPE_SUBMIT=2;
	
	private ImageButton mImageButtonFinish=null;//返回
	private ImageButton mImageButtonDelete=null;//删除
	private EditText mEditTextcarNum=null;//车牌号
	private EditText mEditTextPiWeight=null;//皮重
	private EditText mEditTextMaoiWeight=null;//毛重
	private EditText mEditTextWeightNum=null;//数量
	private EditText mEditTextWeightAnimal=null;//总收重量
	private EditText mEditTextWeightAnimalAV=null;//平均收重
	private Button mButtonCropWeight=null;//提交
	private TextLatout mLayoutCropLevel = null;//级别
	/**
	 * Snapshot of the four inputs taken by preTaskSubmit and sent back by resultTaskSubmit.
	 */
	private String carPlate=null;
	private String tareweight=null;
	private String grossweight=null;
	private String num=null;
	private String strDelFlag=null;
	/**
	 * Starting values read from the intent in onCreate and shown in the inputs by initView.
	 */
	private String carNo=null;
	private String piZhong=null;
	private String maoZhong=null;
	private String number=null;
	private SellingResultItems sellingResultItems=null;
	/**
	 * Level options built by runTaskInit; stays null if the business layer returns no list.
	 */
	private List<Option> mListCropLevel = null;
	/**
	 * Maps each option id to its position in mListCropLevel.
	 */
	private Map<String, Integer> mMapCropLevel = null;
	/**
	 * Level chosen at submit time, taken from the dropdown's tag.
	 */
	private Option mCropLevel = null;
	private IBusiness mBusiness = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置布局
		setContentView(R.layout.layout_activity_crop_edit_weight);
		
		//添加的界面
		Intent intent=getIntent();
		// A missing extra gives null, which leaves the matching input empty.
		carNo=intent.getStringExtra("carNum");
		piZhong=intent.getStringExtra("piWeight");
		maoZhong=intent.getStringExtra("maoWeight");
		number=intent.getStringExtra("Num");
		mBusiness = MBusinessManager.getInstance();
		// 初始化项目
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放
		 mImageButtonFinish = null;//返回
		 mImageButtonDelete = null;//删除
		 mEditTextcarNum = null;//车牌号
		 mEditTextPiWeight = null;//皮重
		 mEditTextMaoiWeight = null;//毛重
		 mEditTextWeightNum = null;//数量
		 mEditTextWeightAnimal = null;//总收重量
		 mEditTextWeightAnimalAV = null;//平均收重
		 mButtonCropWeight = null;//提交
		 mLayoutCropLevel = null;
		 carPlate=null;
		 tareweight=null;
		 grossweight=null;
		 num=null;
		 strDelFlag=null;
		 carNo=null;
		 piZhong=null;
		 maoZhong=null;
		 number=null;
		 sellingResultItems = null;
		 mListCropLevel = null;
		 mMapCropLevel = null;
		 mCropLevel = null;
		 mBusiness = null;
	}
	/**
	 * 初始化项目
	 */
	private void initView() {
		mImageButtonFinish=(ImageButton) findViewById(R.id.imageButton_left);
		mEditTextcarNum=(EditText) findViewById(R.id.editText_carNum);
		mEditTextPiWeight=(EditText) findViewById(R.id.editText_piWeight);
		mEditTextMaoiWeight=(EditText) findViewById(R.id.editText_maoWeight);
		mEditTextWeightNum=(EditText) findViewById(R.id.editText_weightNum);
		mEditTextWeightAnimal=(EditText) findViewById(R.id.editText_weight_animal);
		mEditTextWeightAnimalAV=(EditText) findViewById(R.id.editText_weight_animal_av);
		mButtonCropWeight=(Button) findViewById(R.id.button_crop_weight_edit);
		mLayoutCropLevel = (TextLatout)findViewById(R.id.layout_level);
		//必须失效
		mEditTextWeightAnimalAV.setEnabled(false);
		mEditTextWeightAnimal.setEnabled(false);
		
		//赋值
		mEditTextcarNum.setText(carNo);
		mEditTextPiWeight.setText(piZhong);
		mEditTextMaoiWeight.setText(maoZhong);
		mEditTextWeightNum.setText(number);
		
		// Listeners and the level dropdown are set only when this task finishes, so until then the
		// buttons do nothing.
		TaskInActivity mTask = new TaskInActivity(C_TASK_TYPE_INIT);
		mTask.execute();
	}
	
	
	/**
	 * 计算总重(毛重-皮重)和平均重
	 */
	private void doCale()
	{
		try {
			String tienum = mEditTextPiWeight.getText().toString();
			// An empty field counts as 0, so blank tare and gross both feed 0 into the
			// subtraction.
			double dtienum = 0;
			if(tienum != null && !tienum.isEmpty()){ 
				dtienum = Arith.parseD(tienum);
			}
			String maonum = mEditTextMaoiWeight.getText().toString();
			double dmaonum = 0;
			if(maonum != null && !maonum.isEmpty()){
				dmaonum = Arith.parseD(maonum);
			}
			// Total comes from Arith.sub(gross, tare).
			double jz = Arith.sub(dmaonum, dtienum);
			String snum = mEditTextWeightNum.getText().toString();
			int num = 0;
			if(snum != null && !snum.isEmpty())
			{
				num = mBusiness.PaseInt(snum);
			}
			double jzdunjia = 0;
			// A blank or zero count leaves the average at 0 instead of dividing by zero, so it
			// shows "0.00".
			if(num > 0)
			{
				jzdunjia = Arith.div(jz, num);
			}
			// "%.02f" keeps two decimals, so a result of 1000 shows as "1000.00".
			String szjz = String.format("%.02f", jz);
			mEditTextWeightAnimal.setText(szjz);
			
			String adunjz = String.format("%.02f", jzdunjia);
			mEditTextWeightAnimalAV.setText(adunjz);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}//end doCale
	/**
	 * 运行任务,初始化
	 */
	private boolean runTaskInit() {
		try {
			// Runs on the init task's background thread; resultTaskInit reads the built list
			// afterwards on the UI thread.
			List<LevelInfo> list = mBusiness.GetLevelInfoList();
			mMapCropLevel= new HashMap<String, Integer>();
			if(list != null)
			{
				mListCropLevel = new ArrayList<Option>();
				int index = 0;
				for (LevelInfo dcp : list) { // 遍历级别列表
					// 创建下拉项
					Option option = new Option();
					// 初始化下拉项
					option.setId(dcp.getId());
					option.setName(dcp.getLable());
					// 添加下拉项
					mListCropLevel.add(option);
					// A duplicate id overwrites the earlier entry, so the map keeps the later
					// index.
					mMapCropLevel.put(option.getId(), index);
					index++;
				}//end for
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// resultTaskInit ignores this value, so the flag does not affect setup.
		return false;
	}

	/**
	 * 处理结果,初始化
	 * 
	 * @param value
	 */
	private void resultTaskInit(Boolean value) {
		try {
			//返回
			mImageButtonFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			mButtonCropWeight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each click starts a new submit task; validation happens in its onPreExecute.
					TaskInActivity mTaskInActivity = new TaskInActivity(C_TASK_TYPE_SUBMIT);
					mTaskInActivity.execute();
				
				}
			});
			// The dropdown is fed the list built by runTaskInit, which is null if the business
			// layer returned none.
			MConfigText w35text = new MConfigText();
			w35text.setImageID(2);//下拉
			w35text.setmListData(mListCropLevel);//数据源
			mLayoutCropLevel.setConfig(w35text);
			
			TextWatcher  textWatcher = new TextWatcher() {
				public void afterTextChanged(Editable arg0) {
					doCale();
				}
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {	
				}		
			};
			// One watcher is shared by three fields and attached only to the field holding focus,
			// so it is never registered twice on one field and only edits in the focused field
			// trigger doCale.
			View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					try {
						EditText edit = (EditText)v;
						if(hasFocus == true)
						{
							edit.addTextChangedListener(textWatcher);
						}
						else
						{
							edit.removeTextChangedListener(textWatcher);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			mEditTextMaoiWeight.setOnFocusChangeListener(onFocusChangeListener);
			mEditTextPiWeight.setOnFocusChangeListener(onFocusChangeListener);
			mEditTextWeightNum.setOnFocusChangeListener(onFocusChangeListener);
			// Computes total and average once for the starting values, since the watcher reacts
			// only to later edits.
			doCale();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 预处理任务,提交
	 */
	private boolean preTaskSubmit() {
		boolean bResult = false;
		try {
			// These snapshots stay in the fields for resultTaskSubmit to return.
			carPlate=mEditTextcarNum.getText().toString();
			tareweight=mEditTextPiWeight.getText().toString();
			grossweight=mEditTextMaoiWeight.getText().toString();
			num=mEditTextWeightNum.getText().toString();
			if(carPlate!=null&&!carPlate.isEmpty()){
				// With a plate given, gross must exceed tare: tare 600 and gross 500 give 100,
				// which is >= 0 and is rejected, as is gross equal to tare.
				if (grossweight!=null&&!grossweight.isEmpty()&&(Arith.parseD(tareweight)-Arith.parseD(grossweight))>=0) {
					Toast.makeText(this, getString(R.string.addCrop_input), Toast.LENGTH_SHORT).show();
					mEditTextMaoiWeight.requestFocus();
					// The throw jumps to the catch, so the method returns false after the prompt.
					throw new Exception("");
				}
			} else if (tareweight!=null||!tareweight.isEmpty()) {
				Toast.makeText(this, getString(R.string.addCrop_input_carNum), Toast.LENGTH_SHORT).show();
				mEditTextcarNum.requestFocus();
				throw new Exception("");
			}
			// The selected level is the dropdown's tag; null means none was chosen.
			mCropLevel = (Option) mLayoutCropLevel.getTag();
			if(mCropLevel == null)
			{
				Toast.makeText(this, "请选择出栏级别", Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 处理结果,提交
	 * 
	 * @param value
	 */
	private void resultTaskSubmit(Boolean value) {
		try {
			// A null value fails on unboxing inside this catch, so the screen stays open.
			if (value) {
				// Extra keys match those read in onCreate, so the caller can reopen this screen
				// with the returned values.
				strDelFlag = "permission";
				Intent intent=new Intent();
				intent.putExtra("strDelFlag", strDelFlag);
				intent.putExtra("carNum", carPlate);
				intent.putExtra("piWeight", tareweight);
				intent.putExtra("maoWeight", grossweight);
				intent.putExtra("Num", num);
				intent.putExtra("level", mCropLevel.getId());
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 运行任务,提交
	 */
	private boolean runTaskSubmit() {
		// No background work; whether a submit succeeds depends only on preTaskSubmit in
		// onPreExecute.
		return true;
	}

	/**
	 * 后台任务,界面
	 */
	private class TaskInActivity extends AsyncTask<Integer, Integer, Object> {
		// 任务类型
		private int mTaskType = 0;

		/**
		 * 构造函数
		 */
		public TaskInActivity(int taskType) {
			mTaskType = taskType;
		}

		@Override
		protected Object doInBackground(Integer... params) {
			Boolean value = null;
			try {
				switch (mTaskType) {
				case C_TASK_TYPE_INIT:
					value = runTaskInit();
					break;
				case C_TASK_TYPE_SUBMIT:
					value = runTaskSubmit();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when the job threw; resultTaskSubmit then fails on unboxing and leaves the
			// screen open.
			return value;
		}

		@Override
		protected void onPreExecute() {
			try {
				switch (mTaskType) {
				case C_TASK_TYPE_INIT:
					break;
				case C_TASK_TYPE_SUBMIT:
					if (!preTaskSubmit()) {
						// Cancelling keeps onPostExecute from being called, and the throw skips
						// showWaitingDialog, so no dialog is shown that would need dismissing.
						cancel(true);
						throw new Exception("");
					}
					break;
				}
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				switch (mTaskType) {
				case C_TASK_TYPE_INIT:
					resultTaskInit((Boolean) result);
					break;
				case C_TASK_TYPE_SUBMIT:
					resultTaskSubmit((Boolean) result);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// hideWaitingDialog is called even when a result handler throws.
				hideWaitingDialog();
			}
		}
	}
}
