/*
 * Shows the batch detail list of either drug or material deliveries for one contract and time
 * range. onCreate reads the contract, start and end times and delivery type from the launching
 * Intent, sets the caption and header columns, then starts TaskInit. TaskInit shows a waiting
 * dialog, fetches the rows from the business layer off the main thread, and hands them to Adapter
 * on the main thread. Adapter fills each row, showing the batch code on the first and last rows
 * and clearing the row's own details on the last.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.SendMaterielInfo;

import java.util.List;

/** 送药/送料 批次明细列表 */
public class SendMaterialItemActivity extends BaseActivity {
	/** 参数：领用类型 */
	public static final String C_PARAM_MATERIEL_TYPE = "materielType";
	/** 【依赖】业务：业务接口 */
	private IBusiness mBusiness = null;
	/** 【控件】左侧区域 */
	private ImageView mImageLeft = null;
	/** 【控件】送药列表 */
	private ListView mListViewSendDrug = null;

	/** 合同 */
	private String mContractID4Web = null;
	/**
	 * Start and end of the query window, read from the Intent as longs; each is 0 when its extra
	 * is absent, and both go unchanged to the business query.
	 */
	private long mLDateStart ;
	private long mLDateEnd ;
	/** 领用类型 */
	private String mType = null;
	/**
	 * Caption and the two header column groups; which group shows depends on mType, and the
	 * adapter makes the same choice for each row so headers and cells line up.
	 */
	private TextView mTVCaption = null;
	private LinearLayout mLayoutPrice = null;
	private LinearLayout mLayoutAAmount = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_send_materiel_info);
		
		mTVCaption = (TextView)findViewById(R.id.textView_caption);
		mImageLeft = (ImageView)findViewById(R.id.imageView_left);
		mListViewSendDrug =(ListView)findViewById(R.id.listView_send_drug);
		mLayoutPrice =(LinearLayout)findViewById(R.id.layout_price);
		mLayoutAAmount = (LinearLayout)findViewById(R.id.layout_amount2);
		
		mBusiness = MBusinessManager.getInstance();
				
		Intent tIntent =this.getIntent();
		// Only the extras read here reach the query; TaskInit uses these fields later, so they
		// must be set before execute() is called.
		mContractID4Web = tIntent.getStringExtra("contractID4Web");
		mLDateStart = tIntent.getLongExtra("startSyncTime",0);
		mLDateEnd = tIntent.getLongExtra("endSyncTime",0);
		mType = tIntent.getStringExtra(C_PARAM_MATERIEL_TYPE);
		// Type "20" selects the drug layout, with a price column and no second amount column; any
		// other value selects the material layout, with the second amount column and no price
		// column.
		if(mType.equals("20"))
		{
			mTVCaption.setText("送药批次明细表");
			mLayoutAAmount.setVisibility(View.GONE);
			mLayoutPrice.setVisibility(View.VISIBLE);
		}else {
			mTVCaption.setText("送料批次明细表");
			mLayoutAAmount.setVisibility(View.VISIBLE);
			mLayoutPrice.setVisibility(View.GONE);
		}
		// Started last so the views, business instance and query parameters it reads are already
		// assigned.
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
//回收、后续善后工作处理
mBusiness = null;
mImageLeft = null;
mListViewSendDrug = null;
mContractID4Web = null;
mType = null;
mTVCaption = null;
mLayoutPrice = null;
mLayoutAAmount = null;
	}			

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation, and any exception is ignored, so a rotation never
		// rebuilds the list here.
		try{
			super.onConfigurationChanged(newConfig);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			}
		}catch (Exception ex){}
	}
	
//////////////////////////////////////////////Adapter
	private class Adapter extends MBaseAdapter<SendMaterielInfo>{

		public Adapter(Context tContext){
			super(tContext);
		}
		
		@Override
		public View getview(int position, View convertView, ViewGroup parent) {
			// View holder pattern: a new row inflates once and stores its views in the tag, and a
			// recycled row reuses them. Because rows are recycled, every branch below sets each
			// text it shows, including blanks, so values from an earlier position cannot leak in.
			Holder tHolder = null;
			if(null== convertView){
				tHolder = new Holder();
				convertView =LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_materiel_itemt, null);
				
				tHolder.textContract = (TextView)convertView.findViewById(R.id.tv_contract);
				tHolder.textDate = (TextView)convertView.findViewById(R.id.tv_date);
				tHolder.textType = (TextView)convertView.findViewById(R.id.tv_type);
				tHolder.textName = (TextView)convertView.findViewById(R.id.tv_name);
				tHolder.textAmount = (TextView)convertView.findViewById(R.id.tv_amount);
				tHolder.textAmount2 = (TextView)convertView.findViewById(R.id.tv_amount2);
				tHolder.textPrice = (TextView)convertView.findViewById(R.id.tv_price);
				tHolder.textMoney = (TextView)convertView.findViewById(R.id.tv_money);
				tHolder.layoutPrice = (LinearLayout) convertView.findViewById(R.id.layout_price);
				tHolder.layoutAmount2 = (LinearLayout)convertView.findViewById(R.id.layout_amount2);
				convertView.setTag(tHolder);
			}else {
				tHolder = (Holder)convertView.getTag();
			}
			
			SendMaterielInfo tInfo = this.listData.get(position);
			
				// A null pick type is mapped to an empty string before the switch, so it falls to
				// the default case and gives a blank label; codes not listed are blanked the same
				// way.
				switch (tInfo.getPicktype() == null ? "" : tInfo.getPicktype()){
				case "P10":
					tHolder.textType.setText("领用");
					break;
				case "P20":
					tHolder.textType.setText("退料入库");
					break;
				case "P21":
					tHolder.textType.setText("退料入厂");
					break;
				case "P22":
					tHolder.textType.setText("预退料");
					break;
				case "P30":
					tHolder.textType.setText("调入");
					break;
				case "P40":
					tHolder.textType.setText("调出");
					break;
				case "P50":
					tHolder.textType.setText("退药");
					break;
				default:
					tHolder.textType.setText("");
					break;
			}
			// The row layout follows the same type rule as the header in onCreate.
			if(mType.equals("20")){
				tHolder.layoutAmount2.setVisibility(View.GONE);
				tHolder.layoutPrice.setVisibility(View.VISIBLE);
				// Row roles by position, for example with three rows: position 0 shows the batch
				// code and all details; position 1 blanks the batch code and shows details;
				// position 2, the last since 2+1 equals size 3, clears the details and shows only
				// batch code and total. With one row, position 0 matches first, so that row keeps
				// full details.
				if(position == 0)
				{
					tHolder.textContract.setText(tInfo.getBatchcode());
					tHolder.textPrice.setText(tInfo.getPrice()+"元/"+tInfo.getMainunit());
					tHolder.textDate.setText(tInfo.getPicktime());
					tHolder.textAmount.setText(tInfo.getAmount()+tInfo.getMainunit());
					tHolder.textName.setText(tInfo.getFoodname());

				}else {
					// The last row clears the type label too, overwriting what the switch set
					// above.
					if((position+1)==this.listData.size())
					{
						tHolder.textPrice.setText("");
						tHolder.textDate.setText("");
						tHolder.textName.setText("");
						tHolder.textAmount.setText("");
						tHolder.textType.setText("");
						tHolder.textContract.setText(tInfo.getBatchcode());
					}
					else {
						tHolder.textContract.setText("");
						tHolder.textAmount.setText(tInfo.getAmount()+tInfo.getMainunit());
						tHolder.textName.setText(tInfo.getFoodname());
						tHolder.textDate.setText(tInfo.getPicktime());
						tHolder.textPrice.setText(tInfo.getPrice()+"元/"+tInfo.getMainunit());
						
					}
				}
				// Total cost is shown on every row, the last included.
				tHolder.textMoney.setText(tInfo.getTotalcost());
			}else {
				tHolder.layoutAmount2.setVisibility(View.VISIBLE);
				tHolder.layoutPrice.setVisibility(View.GONE);
				if(position == 0)
				{
					tHolder.textContract.setText(tInfo.getBatchcode());
					tHolder.textAmount.setText(tInfo.getSubamount()+tInfo.getSubunit());
					tHolder.textDate.setText(tInfo.getPicktime());
					tHolder.textAmount2.setText(tInfo.getAmount()+tInfo.getMainunit());
					tHolder.textName.setText(tInfo.getFoodname());

				}else {
					// Unlike the drug branch, this last-row case keeps the main-unit amount, shown
					// in the second amount column, and leaves the type label from the switch.
					if((position+1)==this.listData.size())
					{
						tHolder.textAmount.setText("");;
						tHolder.textDate.setText("");;
						tHolder.textName.setText("");
						tHolder.textAmount2.setText(tInfo.getAmount()+tInfo.getMainunit());
						tHolder.textContract.setText(tInfo.getBatchcode());
					}
					else {
						tHolder.textContract.setText("");
						tHolder.textAmount2.setText(tInfo.getAmount()+tInfo.getMainunit());
						tHolder.textName.setText(tInfo.getFoodname());
						tHolder.textDate.setText(tInfo.getPicktime());
						tHolder.textAmount.setText(tInfo.getSubamount()+tInfo.getSubunit());
					}
				}
				
				tHolder.textMoney.setText(tInfo.getTotalcost());
			}

			return convertView;
		}

		class Holder{
			/** 批次号/合同 */
			TextView textContract = null;
			/** 送料日期 */
			TextView textDate = null;
			/** 领用类型 */
			TextView textType = null;
			/** 料名 */
			TextView textName = null;
			/** 数量 */
			TextView textAmount = null;
			/** 单价 */
			TextView textPrice = null;
			/** 数量 */
			TextView textAmount2 = null;
			/** 合计金额 */
			TextView textMoney = null;
			LinearLayout layoutPrice = null;
			LinearLayout layoutAmount2 = null;
		}	
		
	}
	
	
	
	
	//////////////////////////////////////////////异步线程：初始化
	/**
	 * 加载送药/送料明细并填充列表
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>{
		/**
		 * Written by doInBackground and read by onPostExecute; it stays null if the fetch throws.
		 */
		private List<SendMaterielInfo> mListData = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				//左侧区域
				mImageLeft.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						SendMaterialItemActivity.this.finish();
					}
				});
				//显示：等待窗口
				SendMaterialItemActivity.this.showWaitingDialog(false);
				
			} catch (Exception e) {
				e.printStackTrace();
				// The back-button listener is attached here, before loading, so the user can leave
				// while the wait dialog is up.
				this.cancel(true);//后续不会执行doInBackground()和onPostExecute()，需手动隐藏等待窗口
				SendMaterialItemActivity.this.hideWaitingDialog();
			}			
		}
	
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
 				// Runs on a worker thread; any exception is caught and turned into false instead
 				// of ending the task.
 				mListData = mBusiness.GetSendMaterielInfo(mContractID4Web,mType,mLDateStart,mLDateEnd);
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
	
		@Override
		protected void onPostExecute(Boolean result) {
			// The Boolean result is not checked here; the adapter receives whatever mListData
			// holds. The finally block hides the waiting dialog whether or not building the
			// adapter fails.
			super.onPostExecute(result);
			try{
				Adapter tAdapter = new Adapter(SendMaterialItemActivity.this);
				tAdapter.setData(mListData);
				mListViewSendDrug.setAdapter(tAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				//隐藏：等待窗口
				SendMaterialItemActivity.this.hideWaitingDialog();
			}
		}
	}
}
