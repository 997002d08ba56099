/*
 * Looks up feed or medicine delivery records for one feeder's contract batch within a date range,
 * with the kind chosen by the "type" extra. Tapping the search icon runs TaskSearch, which loads
 * matching feeders into mListFeeder and shows them in a single-choice dialog backed by
 * AdapterSearch. Confirming stores mFeeder and runs TaskFeeder, which loads that feeder's
 * contracts, fills the contract picker, defaults mContract to the first one and then runs
 * TaskContract. TaskContract checks the two date tags and fetches records into mListData, which
 * decides whether the info button opens SendMaterialItemActivity. The tasks pass their results
 * only through activity fields, so each one reads what the previous one wrote.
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
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SendMaterielInfo;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

public class SendMaterialInfoActivity extends BaseActivity {

	private TextLatout mLayoutDateStart;
	private TextLatout mLayoutDateEnd;
	private MConfigText mConfigStart;
	private MConfigText mConfigEnd;
	private EditText mEditTextFeederName=null;
	private ImageView mImageSearch=null;

	private TextLatout mLayoutContract=null;
	private MConfigText mConfigContract=null;

	private Button mButtonInfo=null;
	private IBusiness mBusiness=null;
	private ImageView mImageLeft=null;
	private List<Option> mListFeeder=null;
	/**
	 * Index of the checked row in the feeder dialog. AdapterSearch writes it and the dialog's
	 * confirm button reads it; it is reset to 0 before each search and after each confirm.
	 */
	private int mPosition=0;
	private Option mContract=null;
	private Option mFeeder=null;
	/**
	 * Range bounds are copied from the date layouts' tags in TaskContract.onPreExecute, then
	 * passed both to the records query and to the detail screen.
	 */
	private long mLDateStart;
	private long mLDateEnd;
	/**
	 * "20" selects the medicine wording for the caption and the empty-result message; any other
	 * value uses the feed wording.
	 */
	private String mType=null;
	private TextView mTVCaption=null;
	/**
	 * Stays null until TaskContract loads records. A null list hides the info button, and an empty
	 * list makes the button show a toast instead of opening the detail screen.
	 */
	private List<SendMaterielInfo> mListData=null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEditTextFeederName=null;mImageSearch=null;mLayoutContract=null;
		mConfigContract=null;mButtonInfo=null;mBusiness=null;mImageLeft=null;
		mListFeeder=null;mPosition=0;mContract=null;mFeeder=null;mType=null;
		mTVCaption=null; mListData=null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_query_farmer_contract);
		mTVCaption=(TextView)findViewById(R.id.textView_caption);
		//返回
		mImageLeft=(ImageView) findViewById(R.id.imageView_left);
		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mLayoutDateStart=(TextLatout)findViewById(R.id.layout_date_start);
		mConfigStart=new MConfigText();
		mLayoutDateEnd=(TextLatout)findViewById(R.id.layout_date_end);
		mConfigEnd=new MConfigText();

		// Both date fields start at the current time as given by MTimeManager.
		Long lTime= MTimeManager.getCurrentTime(this);
		// One runnable is shared by both date fields. It reruns the records query after a date
		// change, but only once a contract has been chosen, so changing dates before picking a
		// feeder does nothing.
		Runnable runnable=new Runnable() {

			@Override
			public void run() {
				if(mContract!=null){
					new TaskContract().execute();

				}
			}
		};
		mConfigStart.setImageID(1);
		mConfigStart.setView(0, lTime);
		mConfigStart.setmRunnable(runnable);
		mLayoutDateStart.setConfig(mConfigStart);

		mConfigEnd.setImageID(1);
		mConfigEnd.setView(0, lTime);
		mConfigEnd.setmRunnable(runnable);
		mLayoutDateEnd.setConfig(mConfigEnd);

		//获取模糊查询的EditTextView
		mEditTextFeederName=(EditText)findViewById(R.id.edittext_feeder_name);
		mEditTextFeederName.requestFocus();
		//搜索的按钮
		mImageSearch=(ImageView)findViewById(R.id.image_search);
		mImageSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//搜索联网
				new TaskSearch().execute();
			}
		});
		mLayoutContract=(TextLatout)findViewById(R.id.layout_contract);
		mConfigContract=new MConfigText();
		mConfigContract.setImageID(2);
		mLayoutContract.setConfig(mConfigContract);
		
		mButtonInfo=(Button)findViewById(R.id.button_info);
		mButtonInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Extras carry the contract id, type and date range from the last TaskContract
				// run, so the detail screen queries the same batch and period that produced
				// mListData.
				if(mListData!=null&&!mListData.isEmpty()){
					Intent intent=new Intent(SendMaterialInfoActivity.this, SendMaterialItemActivity.class);
					intent.putExtra("contractID4Web", mContract.getId());
					intent.putExtra("materielType", mType);
					intent.putExtra("startSyncTime", mLDateStart);
					intent.putExtra("endSyncTime", mLDateEnd);
					startActivity(intent);
				}else{
					Toast.makeText(SendMaterialInfoActivity.this, getString(R.string.static_recv_no_info), Toast.LENGTH_SHORT).show();
				}
			}
		});
		Intent intent=getIntent();
		mType=intent.getStringExtra("type");
		// Only the exact string "20" gives the medicine caption; every other value gets the feed
		// caption.
		if(mType.equals("20")){
			mTVCaption.setText("送药批次明细查询");
		}else{
			mTVCaption.setText("送料批次明细查询");
		}
		// The business object is set at the end of onCreate, before any task can start, because
		// the tasks are only launched by later user actions.
		mBusiness = MBusinessManager.getInstance();
	}


	/**
	 * 屏幕实时切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation. Any exception is swallowed so a configuration change
		// cannot end the activity here.
		try{
			super.onConfigurationChanged(newConfig);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");  
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");  
			} 
		}catch(Exception ex){
		}
	}


	/**
	 * 模糊查询的显示 dialog的适配器
	 *
	 */
	private class AdapterSearch extends BaseAdapter{
		private Context mcontext=null;
		private List<Option> listData=null;
		/**
		 * Row whose radio is checked. It starts at 0, so the first feeder is preselected, which
		 * matches mPosition being reset to 0 when the search starts.
		 */
		private int index=0;
		public AdapterSearch(Context context,List<Option> list){
			super();
			this.mcontext=context;
			this.listData=list;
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
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder holder=null;
			if(view==null){
				view=LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder=new ViewHolder();
				holder.name=(TextView)view.findViewById(R.id.textview_name);
				holder.phone=(TextView)view.findViewById(R.id.textview_phone);
				holder.rtn=(RadioButton)view.findViewById(R.id.radiobutton_fuzzy);
				view.setTag(holder);
			}else{
				holder=(ViewHolder)view.getTag();
			}
			// Row views are recycled, so the checked state is set on every bind in both branches.
			// Without the else branch, a reused row could keep a stale check.
			Option feeder=listData.get(position);
			String name=feeder.getName();
			holder.name.setText(name);
			//屏蔽不显示
			holder.phone.setVisibility(View.GONE);
			//设置选中
			if(index==position){
				holder.rtn.setChecked(true);
			}else{
				holder.rtn.setChecked(false);
			}
			// The radio and the whole row share the same selection logic. For example, tapping row
			// 3 sets index and mPosition to 3, and notifyDataSetChanged rebinds all rows so row 0
			// loses its check.
			holder.rtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					index=position;
					mPosition=index;
					notifyDataSetChanged();
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					index=position;
					mPosition=index;
					notifyDataSetChanged();
				}
			});
			return view;
		}
		class ViewHolder{
			LayoutInflater layout=null;
			TextView name=null;
			TextView phone=null;
			RadioButton rtn=null;
		}
	}

	/**
	 * 模糊查询联网
	 *
	 */
	private class TaskSearch extends AsyncTask<Void, Integer, Boolean>{
		private String strName;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				showWaitingDialog(false);
				// Resets the selection so that pressing confirm without touching the list picks
				// the first feeder.
				mPosition=0;
				// The search text is read here on the UI thread so the background step never
				// touches the view.
				strName=mEditTextFeederName.getText().toString();
			}catch(Exception ex){
				ex.printStackTrace();
				// Cancelling keeps onPostExecute from running, so the waiting dialog is hidden
				// here instead.
				cancel(true);
				hideWaitingDialog();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess=false;
			try{
				List<FeederFuzzySelect> list=mBusiness.DownLoadFeederFuzzySearch(strName,false);
				// A fresh list is built on each run, so a search with no matches leaves an empty
				// list rather than the previous results.
				mListFeeder=new ArrayList<Option>();
				if(list!=null&&!list.isEmpty()){
					for(FeederFuzzySelect select:list){
						mListFeeder.add(new Option(select.getId(),select.getName()));
					}
				}
				isSuccess=true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				// The success flag is not consulted; whether the dialog is shown depends only on
				// the contents of mListFeeder.
				AlertDialog.Builder builder=new AlertDialog.Builder(SendMaterialInfoActivity.this);
				TableLayout tableLayout=(TableLayout)SendMaterialInfoActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				builder.setView(tableLayout);
				ListView listView=(ListView)tableLayout.findViewById(R.id.list_fuzzy);
				AdapterSearch adapter=new AdapterSearch(SendMaterialInfoActivity.this,mListFeeder);
				listView.setAdapter(adapter);
				builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						try{
							// Turns the index chosen in AdapterSearch into the selected feeder,
							// puts its name in the search box, and starts loading that feeder's
							// contracts.
							mFeeder=mListFeeder.get(mPosition);
							mEditTextFeederName.setText(mFeeder.getName());
							new TaskFeeder().execute();
							mPosition=0;
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				});
				builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				//没有数据提示
				if(mListFeeder!=null&&mListFeeder.size()!=0){
					builder.create().show();
				}else{
					Toast.makeText(SendMaterialInfoActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				// Runs on every path so the waiting dialog started in onPreExecute is always
				// closed.
				hideWaitingDialog();
			}
		}
	}

	private class TaskContract extends AsyncTask<Void, Integer, Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Dates come from the layouts' tags, and a null tag means no date was chosen. The
				// end date is read first, so mLDateEnd can change even when the start date is
				// missing.
				Object objEnd=mLayoutDateEnd.getTag();
				if(objEnd==null){
					Toast.makeText(mBaseContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				}else{
					mLDateEnd=(Long)objEnd;
				}

				Object objStart=mLayoutDateStart.getTag();
				if(objStart==null){
					Toast.makeText(mBaseContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				}else{
					mLDateStart=(Long)objStart;
				}
				// For example, a start of 2000 and an end of 1000 show this toast and cancel the
				// task before any query is made.
				if(mLDateStart>mLDateEnd){
					Toast.makeText(mBaseContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
					throw new Exception();
				}
				// The contract check runs after the date checks. So when TaskFeeder finds no
				// contracts, a missing date is reported before the missing contract.
				if(mContract==null){
					Toast.makeText(SendMaterialInfoActivity.this, "该养户没有相关合同批次", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// The waiting dialog is shown only after every check passes; each failure goes to
				// the catch block, which cancels the task.
				showWaitingDialog(false);
			}catch(Exception ex){
				ex.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess=false;
			try{
				//获取送料/送药记录
				mListData = mBusiness.GetSendMaterielInfo(mContract.getId(), mType, mLDateStart, mLDateEnd);
				isSuccess=true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return isSuccess;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				String message="";
				if(mType.equals("20")){
					message = "该批次没有送药记录";
				}else{
					message = "该批次没有送料记录";
				}
				// Only a null result hides the button. A non-null empty list shows it, and the
				// click handler then answers with a toast.
				if(mListData==null){
					Toast.makeText(SendMaterialInfoActivity.this,message, Toast.LENGTH_SHORT).show();
					mButtonInfo.setVisibility(View.GONE);
					throw new Exception("");
				}else{
					mButtonInfo.setVisibility(View.VISIBLE);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}

	private class TaskFeeder extends AsyncTask<Void, Integer, Boolean>{
		private List<ContractOnLine> mListContract;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Without a feeder there is no id to query, so the task is cancelled before the
				// network call.
				if(mFeeder==null){
					Toast.makeText(SendMaterialInfoActivity.this, "养户数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				showWaitingDialog(false);
			}catch(Exception ex){
				ex.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess=false;
			try{
				// The list stays null if the call throws, which onPostExecute handles the same way
				// as an empty list.
				mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
				isSuccess=true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return isSuccess;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				List<Option> listData=new ArrayList<Option>();
				if(mListContract!=null&&!mListContract.isEmpty()){
					Option op=null;
					for(ContractOnLine data:mListContract){
						op=new Option();
						op.setName(data.getBatchCode());
						op.setId(data.getId());
						listData.add(op);
					}
					// The first contract becomes the default so records can load without a manual
					// pick. If the feeder has no contracts, mContract and the loaded records are
					// cleared so nothing from a previous feeder remains.
					mContract=listData.get(0);
				}else{
					mContract=null;
					mListData=null;
				}
				//获取合同
				mConfigContract.setCallback(new TextLatout.Callback() {

					@Override
					public void callback(Option option) {
						mContract=option;
						new TaskContract().execute();
					}
				});
				mConfigContract.setmListData(listData);
				mConfigContract.setImageID(2);
				mLayoutContract.setConfig(mConfigContract);
				//联网查询信息
				new TaskContract().execute();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}
}
