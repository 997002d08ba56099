/*
 * Lets the user search feeders by partial name, pick one of that feeder's contract batches and a
 * date range, and shows feed-collection totals for that batch and range. Three AsyncTasks run in a
 * chain. TaskSearch lists matching feeders in a radio dialog, and confirming it sets mFeeder and
 * starts TaskFeeder. TaskFeeder fills the contract picker, preselects the first batch as mContract
 * and starts TaskContract, which reads the dates, fetches total and fills four figure rows. State
 * passes through activity fields that each task reads and writes on the UI thread: mPosition,
 * mFeeder, mContract, total and the two date longs.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.MaterieCollectQuery;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

public class SendFoodCollectActivity extends BaseActivity {
	private EditText mEditTextFeederName=null;
	private ImageView mImageSearch=null;
	private TextLatout mLayoutDateStart,mLayoutDateEnd;
	private TextLatout mLayoutContract=null;
	private MConfigText mConfigContract=null,mConfigStart,mConfigEnd;//配合点击监听使用
	private TextLatout mLayoutLiveNumber=null;
	private MConfigText mConfigLiveNumber=null;//配合点击监听使用
	private TextLatout mLayoutAmount=null;
	private MConfigText mConfigAmount=null;//配合点击监听使用
	private TextLatout mLayoutAmountSum=null;
	private MConfigText mConfigAmountSum=null;//配合点击监听使用
	private TextLatout mLayoutAmountAV=null;
	private MConfigText mConfigAmountAV=null;//配合点击监听使用
	private Button mButtonInfo = null;
	
	private IBusiness mBusiness = null;
	private ImageView mImageLeft = null;//左侧按钮
	private LinearLayout mLayoutInfo = null;//布局
	
	/**
	 * Results of the last feeder search, replaced by TaskSearch's background thread and indexed
	 * with mPosition by the dialog's confirm button.
	 */
	private List<Option> mListFeeder=null;
	/**
	 * Index of the row ticked in the search dialog. It is reset to 0 before each search and after
	 * each confirm, so the first row is the default choice.
	 */
	private int mPosition = 0;

	private Option mContract = null;//合同对象类
	private Option mFeeder = null;
	/**
	 * Totals from the last TaskContract run. Null means nothing is loaded or the last fetch
	 * failed, and the details button checks this before opening the detail screen.
	 */
	private MaterieCollectQuery total = null;
	/**
	 * Range read from the date layouts' tags in TaskContract.onPreExecute, then used for the fetch
	 * and passed on to the detail screen.
	 */
	private long mLDateStart,mLDateEnd;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEditTextFeederName=null;
		mImageSearch=null;
		mLayoutContract=null;
		mConfigContract=null;//配合点击监听使用
		mLayoutLiveNumber=null;
		mConfigLiveNumber=null;
		mLayoutAmount=null;
		mConfigAmount=null;
		mLayoutAmountSum=null;
		mConfigAmountSum=null;
		mLayoutAmountAV=null;
		mConfigAmountAV=null;
		mButtonInfo = null;
		
		mBusiness = null;
		mImageLeft = null;//左侧按钮
		mLayoutInfo = null;//布局
		
		mListFeeder=null;
		mPosition = 0;

		mContract = null;//合同对象类
		mFeeder = null;
		total = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_send_food_collect);
		mImageLeft =(ImageView)findViewById(R.id.imageView_left);
		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLayoutDateStart = (TextLatout)findViewById(R.id.layout_date_start);
		mConfigStart = new MConfigText();
		mLayoutDateEnd = (TextLatout)findViewById(R.id.layout_date_end);
		mConfigEnd = new MConfigText();
		
		// Both date pickers start at the current time as returned by MTimeManager.
		Long nowTime = MTimeManager.getCurrentTime(this);
		
		//添加切换监听
		Runnable SwitchRunnable = new Runnable() {
			
			@Override
			public void run() {
				// Reruns the totals only once a contract is set, so changing a date before any
				// feeder is chosen fetches nothing.
				if (mContract != null) {
					new TaskContract().execute();
				}
			}
		};
		
		//开始时间
		mConfigStart.setImageID(1);
		mConfigStart.setView(0, nowTime);
		mConfigStart.setmRunnable(SwitchRunnable);
		mLayoutDateStart.setConfig(mConfigStart);
		//结束时间
		mConfigEnd.setImageID(1);
		mConfigEnd.setView(0, nowTime);
		mConfigEnd.setmRunnable(SwitchRunnable);
		mLayoutDateEnd.setConfig(mConfigEnd);
		
		mEditTextFeederName = (EditText)findViewById(R.id.edittext_feeder_name);
		mEditTextFeederName.requestFocus();//获取焦点
		mImageSearch = (ImageView)findViewById(R.id.image_search);
		mImageSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//查询
				new TaskSearch().execute();			
			}
		});
		//合同批次号
		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract=new MConfigText();
		//信息布局
		mLayoutInfo=(LinearLayout)findViewById(R.id.layout_info);
		// The figures stay hidden until TaskContract gets a non-null result.
		mLayoutInfo.setVisibility(View.GONE);
		//存栏数量
		mLayoutLiveNumber=(TextLatout)findViewById(R.id.layout_live_number);
		mConfigLiveNumber=new MConfigText();
		//出栏数量
		mLayoutAmount=(TextLatout)findViewById(R.id.layout_amount);
		mConfigAmount=new MConfigText();
		//主料总数
		mLayoutAmountSum=(TextLatout)findViewById(R.id.layout_amount_sum);
		mConfigAmountSum=new MConfigText();
		//耗料率
		mLayoutAmountAV=(TextLatout)findViewById(R.id.layout_amount_av);
		mConfigAmountAV=new MConfigText();
		
		mButtonInfo = (Button)findViewById(R.id.button_info);
		mButtonInfo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					try {
						//合同受领详细信息
						if (total==null) {
							Toast.makeText(SendFoodCollectActivity.this, getString(R.string.static_recv_no_info), Toast.LENGTH_SHORT).show();
						} else {
							//传值给合同收料列表
							Intent intent = new Intent(SendFoodCollectActivity.this,SendFoodCollectInfoActivity.class);
							intent.putExtra("contractID4Web", mContract.getId());
							intent.putExtra("startSyncTime", mLDateStart);
							intent.putExtra("endSyncTime", mLDateEnd);
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		//API
		mBusiness = MBusinessManager.getInstance();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			} 
		} catch (Exception e) {
		} 

	}
	
	/**
	 * Single-choice list for the search dialog. The row whose position equals index shows a
	 * checked radio button. Tapping the row or its button copies that position into both index and
	 * the activity's mPosition, then redraws so only that row stays checked.
	 */
	private class AdapterSearch extends BaseAdapter{
		private Context mcontext=null;
		private List<Option> listData=null;
		/**
		 * Starts at 0 to match the reset of mPosition, so the first feeder appears ticked before
		 * any tap.
		 */
		private int index=0;
		public AdapterSearch(Context context,List<Option> data){
			this.mcontext=context;
			this.listData=data;
		}
		@Override
		public int getCount() {
			return listData.size();
		}
		
		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mhlder=null;
			// Inflates and caches child views only for new rows. Recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView=LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				mhlder=new ViewHolder();
				mhlder.name=(TextView)convertView.findViewById(R.id.textview_name);
				mhlder.phone=(TextView)convertView.findViewById(R.id.textview_phone);//隐藏
				mhlder.rtn=(RadioButton)convertView.findViewById(R.id.radiobutton_fuzzy);
				convertView.setTag(mhlder);
			}else {
				mhlder=(ViewHolder)convertView.getTag();
			}
			
			final Option data=listData.get(position);
			mhlder.name.setText(data.getName());
			mhlder.phone.setVisibility(View.GONE);
			
			// Set on every bind, because a recycled row keeps the checked state of the position it
			// showed before.
			if (index == position) {
				mhlder.rtn.setChecked(true);
			}else {
				mhlder.rtn.setChecked(false);
			}

			// Listeners are rebound on each bind so they capture this row's position and not the
			// one the recycled view last showed.
			mhlder.rtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					index=position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					index=position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});

			return convertView;
		}
		class ViewHolder{
			LayoutInflater layout=null;
			TextView name=null;
			TextView phone=null;//隐藏
			RadioButton rtn=null;
		}
	}
	
	
	/**
	 * 根据养殖户名称模糊查询
	 */
	private class TaskSearch extends AsyncTask<Void, Integer, Boolean>{
		/**
		 * Read on the UI thread in onPreExecute, so the background thread never touches the
		 * EditText.
		 */
		private String strName;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				showWaitingDialog(false);//加载请稍后
				mPosition = 0;
				strName = mEditTextFeederName.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Cancelling before the work starts means onPostExecute is never called and
				// onCancelled runs instead, so the dialog is hidden here.
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {//模糊查询
			boolean mark = false;
			try {
				List<FeederFuzzySelect> listfuzzy = mBusiness.DownLoadFeederFuzzySearch(strName, false);
				// A new list is built for each successful search. A null or empty reply leaves it
				// empty, and onPostExecute turns that into a toast in place of the dialog.
				mListFeeder=new ArrayList<Option>();
				if (listfuzzy!=null&&!listfuzzy.isEmpty()) {
					for(FeederFuzzySelect data:listfuzzy){
						mListFeeder.add(new Option(data.getId(), data.getName()));
					}
				}
				mark = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mark;
		}
		@Override
		protected void onPostExecute(Boolean result){
			super.onPostExecute(result);
			try {
				AlertDialog.Builder textDialog=new AlertDialog.Builder(mBaseContext);
				TableLayout modifyInfo=(TableLayout)getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy,null);
				textDialog.setView(modifyInfo);
				ListView fuzzyList=(ListView)modifyInfo.findViewById(R.id.list_fuzzy);
				fuzzyList.setAdapter(new AdapterSearch(mBaseContext, mListFeeder));
				textDialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// mPosition holds the row last tapped in the adapter, or 0 if none was
							// tapped, so confirming with no tap picks the first feeder.
							mFeeder = mListFeeder.get(mPosition);
							
							mEditTextFeederName.setText(mFeeder.getName());
							new TaskFeeder().execute();//查询养户信息
							mPosition = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				textDialog.setNegativeButton(getString(R.string.static_cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// This check runs whatever doInBackground returned, so a failed search and a
				// search with no match both end in the toast.
				if (mListFeeder==null||mListFeeder.size()==0) {
					// The duration 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(mBaseContext, getString(R.string.static_fuzzy),1).show();
				}else {
					textDialog.create().show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Runs even if building the dialog throws, so the waiting dialog never stays up.
				hideWaitingDialog();
			}
		}
	}
	
	/**
	 * 根据养殖户获取合同信息
	 */
	private class TaskFeeder extends AsyncTask<Void, Integer, Boolean>{
		private List<ContractOnLine> mListContract;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// TaskFeeder needs a chosen feeder. The throw routes to the catch, which cancels
				// the task before any request is made.
				if (mFeeder == null) {
					Toast.makeText(mBaseContext, "养户数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				} else {
					showWaitingDialog(false);//加载请稍后
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {//获取养户合同
			boolean mark = false;
			try {
				mListContract=mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
				mark = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mark;
		}
		@Override
		protected void onPostExecute(Boolean result){
			super.onPostExecute(result);
			try {
				List<Option> listData=new ArrayList<Option>();
				//清除上一个养户的合同
				mContract=null;
				if (mListContract!=null && !mListContract.isEmpty()) {
					for (ContractOnLine item : mListContract) {
						Option data=new Option();
						data.setName(item.getBatchCode());
						data.setId(item.getId());
						listData.add(data);
					}
					// For example, with batches A and B, A is preselected and the chained
					// TaskContract fetches A's totals.
					mContract=listData.get(0);//默认第一条
				}
				//设置合同批次号信息
				mConfigContract.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option data) {
						mContract = data;
						new TaskContract().execute();//合同执行
					}
				});
				// An empty list here leaves mContract null, so the chained TaskContract stops in
				// onPreExecute with the no-batches toast and hides the figures.
				mConfigContract.setmListData(listData);
				mConfigContract.setImageID(2);
				// The picker's callback replaces mContract and refetches. The TaskContract right
				// after this loads the default batch without user action.
				mLayoutContract.setConfig(mConfigContract);
				//默认加载数据
				new TaskContract().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}
	
	/**
	 * 根据合同号，获取合同详细信息
	 */
	private class TaskContract extends AsyncTask<Void, Integer, Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The tags hold the picked dates as Long values. End is checked before start, so
				// with both unset only the end-date toast shows.
				Object objDate=mLayoutDateEnd.getTag();//结束时间
				if (objDate==null) {
					Toast.makeText(mBaseContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				} else {
					mLDateEnd=(Long)objDate;
				}
				objDate=mLayoutDateStart.getTag();//开始时间
				if (objDate==null) {
					Toast.makeText(mBaseContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				} else {
					mLDateStart=(Long)objDate;
				}
				
				// Equal dates pass, so a single-day range with start == end is allowed.
				if (mLDateStart>mLDateEnd) {
					Toast.makeText(mBaseContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				}
				// A feeder with no contract batches is stopped here. If no feeder has been picked
				// yet, mContract is also null and nothing stops the task, so doInBackground throws
				// on mContract.getId(), the exception is caught and total is cleared.
				if (mContract == null && mFeeder != null) {
					Toast.makeText(mBaseContext, "该养户没有相关合同批次", Toast.LENGTH_SHORT).show();
					total = null;
					mLayoutInfo.setVisibility(View.GONE);
					throw new Exception("");
				} 
				showWaitingDialog(false);//加载中
				
			} catch (Exception e) {
				e.printStackTrace();
				// Cancelling skips both the fetch and onPostExecute, so the figures from the
				// previous run stay on screen unless the no-contract branch above hid them.
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean mark = false;
			try {
				// Uses the contract id and the range fixed in onPreExecute. Later edits to the
				// date fields do not affect a fetch already running.
				total = mBusiness.GetMaterieCollectOnline(mContract.getId(), Integer.toString(10), mLDateStart, mLDateEnd);
				mark = true;
			} catch (Exception e) {
				// Cleared on failure, so the figures and the details button never show totals from
				// an earlier contract.
				total = null;
				e.printStackTrace();
			}
			return mark;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// When the fetch fails, total is null, so the figures are hidden and the info
				// button shows that there are no details.
				if (total == null) {
					mLayoutInfo.setVisibility(View.GONE);
					Toast.makeText(mBaseContext, "该合同暂无详情", Toast.LENGTH_SHORT).show();
					// The throw skips the figure updates and goes straight to finally, which hides
					// the waiting dialog.
					throw new Exception("");
				} 
				mLayoutInfo.setVisibility(View.VISIBLE);
				// All four rows are filled from one model, so the rows always show the same fetch.
				MaterieCollectQuery.Model model = total.getModel();
				//存栏数量
				mConfigLiveNumber.setView(model.getLiveamount());
				mLayoutLiveNumber.setConfig(mConfigLiveNumber);
				//出栏数量
				mConfigAmount.setView(model.getSubamount());
				mLayoutAmount.setConfig(mConfigAmount);
				//主料总数
				mConfigAmountSum.setView(model.getMainamount());
				mLayoutAmountSum.setConfig(mConfigAmountSum);
				//耗料率
				mConfigAmountAV.setView(model.getAnountaverage());
				mLayoutAmountAV.setConfig(mConfigAmountAV);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}

}
