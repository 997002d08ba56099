/*
 * Shows an online summary list of collected materials for one contract over a time range. onCreate
 * reads the contract ID and the start and end times from the launching Intent, then starts
 * TaskInit. TaskInit shows a waiting dialog and fetches a MaterieCollectQuery through the shared
 * business instance on a worker thread. It then binds that query's list to the ListView through
 * Adapter. Adapter draws the first row with the batch code and details, middle rows with details
 * only, and the last row as a total line.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.MaterieCollectQuery;

import java.util.List;

public class SendDrugCollectInfoActivity extends BaseActivity {
	/**
	 * Range end taken from the "endSyncTime" extra; it stays 0 when the extra is absent, as does
	 * the start.
	 */
	private long mLDateEnd = 0;
	private long mLDateStart = 0;
	private IBusiness mBusiness = null;
	private ImageView mImageLeft = null;
	private ListView mListViewSendDrug = null;
	/**
	 * Contract ID sent with the query; null if the Intent has no "contractID4Web" extra.
	 */
	private String mContractID4Web = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_send_drug_collect_info);
		
		mImageLeft = (ImageView)findViewById(R.id.imageView_left);
		mListViewSendDrug = (ListView)findViewById(R.id.listView_send_drug);
		mBusiness = MBusinessManager.getInstance();
		
		//获取启动页传递过来的各参数
		Intent intent = getIntent();
		mContractID4Web = intent.getStringExtra("contractID4Web");
		
		mLDateStart = intent.getLongExtra("startSyncTime", 0L);
		mLDateEnd = intent.getLongExtra("endSyncTime", 0L);
		
		// The extras must be read before this call, because doInBackground reads these fields on a
		// worker thread.
		new TaskInit().execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mBusiness = null;
		mImageLeft = null;
		mListViewSendDrug = null;
		mContractID4Web = null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation; any exception raised here is swallowed.
		try {
			super.onConfigurationChanged(newConfig);
			if (this .getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				//横屏手机
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				//竖屏手机
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			}
		}catch (Exception ex) {
		}
	}
	
	/**
	 * The fetched result is kept in total rather than in the Boolean result, which onPostExecute
	 * never reads.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>{
		private MaterieCollectQuery total;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				//左上角返回上一个界面
				mImageLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				// The dialog stays up until the finally block in onPostExecute hides it.
				showWaitingDialog(false);
			}catch(Exception e){
				e.printStackTrace();
				// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the dialog
				// must be hidden here.
				cancel(true);
				hideWaitingDialog();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = true;
			try{
				// Any exception leaves total null and marks the run as failed.
				total = mBusiness.GetMaterieCollectOnline(mContractID4Web, 
						Integer.toString(20), mLDateStart, mLDateEnd);
			}catch(Exception e){
				e.printStackTrace();
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				// A null total covers both a thrown call and a null return; the empty exception
				// skips binding and falls through to finally.
				if (total == null){
					Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				List<MaterieCollectQuery.Info> list = total.getList();
				Adapter adapter = new Adapter(SendDrugCollectInfoActivity.this);
				adapter.setData(list);
				mListViewSendDrug.setAdapter(adapter);
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				// Runs on every path, so the waiting dialog is always dismissed once the fetch
				// ends.
				hideWaitingDialog();
			}
		}
	}
	
	/**
	 * How a row is filled depends on its position relative to the list size.
	 */
	private class Adapter extends MBaseAdapter<MaterieCollectQuery.Info>{
		public Adapter(Context context) {
			super(context);
		}

		//保持ViewHolder与数据相关联
		@Override
		public View getview(int position, View recycledView, ViewGroup parent) {
			View convertView;
			Holder holder;
			
			// The holder is stored as the view's tag, so findViewById runs once per inflated row
			// rather than on every bind.
			if (recycledView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_drug_collect, null);
				holder.textContract = (TextView) convertView.findViewById(R.id.tv_contract);				
				holder.textName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.textAmount = (TextView) convertView.findViewById(R.id.tv_amount);
				holder.textPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.textMoney = (TextView) convertView.findViewById(R.id.tv_money);
								
				convertView.setTag(holder);
			} else {
				convertView = recycledView;
				holder = (Holder) convertView.getTag();
			}

			MaterieCollectQuery.Info info = listData.get(position);
			String contractName = info.getBatchcode();
			String foodName = info.getFoodname();
			String count = info.getAmount();
			String price = info.getPrice();
			String money = info.getTotalcost();
			String unit = info.getMainunit();
			
			// This check comes first, so a one-item list shows its only row as full details rather
			// than as a total.
			if (position == 0){	//第一行显示合同名称及明细
				holder.textContract.setText(contractName);				
				holder.textName.setText(foodName);
				holder.textAmount.setText(count + unit);
				holder.textPrice.setText(price);
				holder.textMoney.setText(money);	
			}else{
				// Example with 3 items: position 1 passes 2 < 3 and shows details; position 2
				// fails 3 < 3 and becomes the total row.
				if (position + 1 < listData.size()){
					holder.textContract.setText("");
					holder.textName.setText(foodName);
					holder.textAmount.setText(count + unit);
					holder.textPrice.setText(price);
					holder.textMoney.setText(money);
				}else{ //总计
					// The total row shows only the batch code and the total cost; the other cells
					// are cleared because a recycled view may still hold old text.
					holder.textContract.setText(contractName);
					holder.textName.setText("");
					holder.textAmount.setText("");
					holder.textPrice.setText("");
					holder.textMoney.setText(money);		
				}				
			}			
			
			
			return convertView;
		}

		//下面定义的控件通过getview归并到Holder中
		class Holder {
			TextView textContract = null;
			TextView textName = null;
			TextView textAmount = null;
			TextView textPrice = null;
			TextView textMoney = null;
		}

	}
}
