/*
 * Shows a per-batch summary table for one chosen day, ending with a totals row. onCreate stores
 * the current time from MTimeManager as the date label's tag and shows it as a date. Tapping the
 * label opens a date picker whose callback starts TaskSearch, as onCreate itself also does.
 * TaskSearch reads the time from that tag, fetches CropEdit records through
 * mBusiness.H_GetCollectCrop in the background, turns each record into a CropReport of formatted
 * strings while summing the columns, and appends the totals row. onPostExecute then replaces the
 * ListView adapter and shows the header only when there is data.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 作物领用汇总页面
 */
public class CollectCropActivity extends BaseActivity {
	private TextView mTVDate_ = null;
	private TextView mTVDate = null;
	private ListView mLVData = null;
	private IBusiness mBusiness = null;
	private LinearLayout mLLCaption = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collect_crop);

		mTVDate_ = (TextView)findViewById(R.id.tv_date_);
		mTVDate = (TextView)findViewById(R.id.tv_date);
		mLVData = (ListView)findViewById(R.id.lv_data);
		mLLCaption = (LinearLayout)findViewById(R.id.layout_caption);

		// The millisecond value is kept in the tag because TaskSearch reads it there; the label
		// text is only for display.
		Calendar c = Calendar.getInstance();
		long lTime = MTimeManager.getCurrentTime(CollectCropActivity.this);
		c.setTimeInMillis(lTime);

		mTVDate.setTag(lTime);
		// Calendar.MONTH counts from zero, hence the +1. The %04d and %02d patterns zero-pad, so
		// the label reads year-month-day with four, two and two digits.
		mTVDate.setText(String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)));
		mTVDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TaskSearch takes its time from mTVDate's tag, so this callback re-runs the
				// search with whatever value the tag holds once the picker is done.
				showDatePickDlgNoTime(mTVDate, new Runnable() {
					@Override
					public void run() {
						new TaskSearch().execute();
					}
				});
			}
		});

		// mBusiness must be assigned before the first TaskSearch below, because its doInBackground
		// calls it.
		mBusiness = MBusinessManager.getInstance();

		new TaskSearch().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTVDate_ = null;
		mTVDate = null;
		mLVData = null;
		mBusiness = null;
		mLLCaption = null;
	}

	/**
	 * Only logs the new orientation. Any exception from the super call or the orientation lookup
	 * is printed and swallowed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			super.onConfigurationChanged(newConfig);
	        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	        	Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
	        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	        	Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	
	private class TaskSearch extends AsyncTask<Integer, Integer, Boolean> {
		private List<CropReport> mListData = null;
		private long lTime = 0;

		@Override
		protected void onPreExecute() {
			try{
				// A missing or non-Long tag throws here. The task is then cancelled before the
				// waiting dialog is shown, so doInBackground and onPostExecute do not run and the
				// list stays as it was.
				lTime = (Long)mTVDate.getTag();

				showWaitingDialog(false);
			}catch(Exception e){
				e.printStackTrace();

				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			List<CropEdit> listDatas = null;
			boolean ret = false;

			try{
				listDatas = mBusiness.H_GetCollectCrop(lTime);

				// ret becomes true as soon as the fetch returns, so an empty or null result still
				// counts as success; only an exception sets it back to false.
				ret = true;
					
				// With no records, mListData ends up null, and onPostExecute treats that as no
				// data: it shows a toast and hides the header.
				if(listDatas != null && !listDatas.isEmpty()){
					mListData = new ArrayList<CropReport>();

					//汇总
					int iNum2 = 0;
					double dItem1 = 0;
					double dItem5 = 0;
					int iNum6 = 0;
					double dPrice4 = 0;
					double dPrice8 = 0;
					double dAmount = 0;
					double dActual = 0;
					int iLiving = 0;

					for(CropEdit aData : listDatas){
						String sItem1 = aData.getSitem001();
						String sNum2 = aData.getSitem002();
						String sUnit3 = aData.getSitem003();
						String sPrice4 = aData.getSitem004();
						String sItem5 = aData.getSitem005();
						String sNum6 = aData.getSitem006();
						String sUnit7 = aData.getSitem007();
						String sPrice8 = aData.getSitem008();
						String sLiving22 = aData.getSitem022();
						String sActual = aData.getActualAmount();
						String sAmount = aData.getSellingAmount();
						
						// Counts (items 2 and 6, and later item 22) are summed as ints through
						// mBusiness.PaseInt. Items 1 and 5, the prices and the actual amount are
						// summed as doubles through Arith.parseD and Arith.add.
						iNum2 += mBusiness.PaseInt(sNum2);
						dItem1 = Arith.add(Arith.parseD(sItem1), dItem1);
						dPrice4 = Arith.add(Arith.parseD(sPrice4), dPrice4);
						iNum6 += mBusiness.PaseInt(sNum6);
						dItem5 = Arith.add(Arith.parseD(sItem5), dItem5);
						dPrice8 = Arith.add(Arith.parseD(sPrice8), dPrice8);
						dActual = Arith.add(Arith.parseD(sActual), dActual);
						
						// The row's average adds sItem1 and sItem5 and divides the sum by sAmount;
						// for example, 10 plus 2 over 4 gives 3.00. dAmount keeps the item sum for
						// the totals row, which divides by the count sum instead.
						double dItem = Arith.add(Arith.parseD(sItem1), Arith.parseD(sItem5));
						double dAmountAV = Arith.div(dItem, Arith.parseD(sAmount));
						dAmount = Arith.add(dItem, dAmount);
						iLiving += mBusiness.PaseInt(sLiving22);

						// Each per-unit price divides a price column by its item column; for
						// example, sPrice4 "25" over sItem1 "10" gives "2.50". An item below
						// 0.000005, including zero or a negative value, shows "0.00" without
						// dividing. Counts and sLiving22 are passed through unformatted.
						mListData.add(new CropReport(aData.getBatchCode(), sNum2, 
								String.format("%.02f", Arith.parseD(sItem1)), 
								(Arith.parseD(sItem1) < 0.000005) ? "0.00" : String.format("%.02f", Arith.div(Arith.parseD(sPrice4), Arith.parseD(sItem1))),
									sNum6, 
								String.format("%.02f", Arith.parseD(sItem5)), 
								(Arith.parseD(sItem5) < 0.000005) ? "0.00" : String.format("%.02f", Arith.div(Arith.parseD(sPrice8), Arith.parseD(sItem5))), 
										String.format("%.02f", Arith.parseD(sActual)), 
										String.format("%.02f", dAmountAV), sLiving22));
					}

					// The totals row applies the same division to the summed columns but shows "0"
					// instead of "0.00" when a summed item is below 0.000005. Its ninth cell
					// divides dAmount by iNum2 + iNum6. For example, counts of 3 and 5 plus 1 and
					// 1, with items totalling 20, give 20 / 10 = "2.00"; a count sum of zero shows
					// "0".
					mListData.add(new CropReport("合计", Integer.toString(iNum2),
							String.format("%.02f", dItem1), (dItem1 < 0.000005) ? "0" : String.format("%.02f", Arith.div(dPrice4, dItem1)),	
							Integer.toString(iNum6),
							String.format("%.02f", dItem5), (dItem5 < 0.000005) ? "0" : String.format("%.02f", Arith.div(dPrice8, dItem5)),
							String.format("%.02f", dActual), ((iNum2 + iNum6) == 0) ? "0" : String.format("%.02f", Arith.div(dAmount, (iNum2 + iNum6))),
							Integer.toString(iLiving)));
				}else{
					mListData = null;
				}
			}catch(Exception e){
				e.printStackTrace();
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try{
				// A new adapter is built and attached even when mListData is null, so the previous
				// search's adapter is always dropped.
				Adapter aAdapter = new Adapter(CollectCropActivity.this);
				aAdapter.setData(mListData);
				mLVData.setAdapter(aAdapter);

				if(mListData == null){
					mLLCaption.setVisibility(View.GONE);

					Toast.makeText(CollectCropActivity.this, mTVDate.getText().toString() + "没有销售单", Toast.LENGTH_SHORT).show();
	
					// The throw only jumps to the catch below, which prints it, and the finally
					// block hides the waiting dialog on every path.
					throw new Exception("");
				}else{
					mLLCaption.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Holds one display row as preformatted strings. The totals row reuses it, with a text label
	 * in place of a batch code.
	 */
	class CropReport{
		String batchCode = null;//合同编号
		String goodAmount;//良品数量
		String goodWeight;//良品重量
		String goodPrice;//良品均价
		String rejectsAmount;//非良品数量
		String rejectsWeight;//非良品重量
		String rejectsPrice;//非良品均价
		String totalcost;//领用总金额
		String weight;//销售均价/库存
		String liveAmount;//存活量
		
		public CropReport(String batchCode, String goodAmount,
				String goodWeight, String goodPrice, String rejectsAmount,
				String rejectsWeight, String rejectsPrice, String totalcost,
				String weight, String liveAmount) {
			this.batchCode = batchCode;
			this.goodAmount = goodAmount;
			this.goodWeight = goodWeight;
			this.goodPrice = goodPrice;
			this.rejectsAmount = rejectsAmount;
			this.rejectsWeight = rejectsWeight;
			this.rejectsPrice = rejectsPrice;
			this.totalcost = totalcost;
			this.weight = weight;
			this.liveAmount = liveAmount;
		}
		public String getBatchCode() {
			return batchCode;
		}
		public void setBatchCode(String batchCode) {
			this.batchCode = batchCode;
		}
		public String getGoodAmount() {
			return goodAmount;
		}
		public void setGoodAmount(String goodAmount) {
			this.goodAmount = goodAmount;
		}
		public String getGoodWeight() {
			return goodWeight;
		}
		public void setGoodWeight(String goodWeight) {
			this.goodWeight = goodWeight;
		}
		public String getGoodPrice() {
			return goodPrice;
		}
		public void setGoodPrice(String goodPrice) {
			this.goodPrice = goodPrice;
		}
		public String getRejectsAmount() {
			return rejectsAmount;
		}
		public void setRejectsAmount(String rejectsAmount) {
			this.rejectsAmount = rejectsAmount;
		}
		public String getRejectsWeight() {
			return rejectsWeight;
		}
		public void setRejectsWeight(String rejectsWeight) {
			this.rejectsWeight = rejectsWeight;
		}
		public String getRejectsPrice() {
			return rejectsPrice;
		}
		public void setRejectsPrice(String rejectsPrice) {
			this.rejectsPrice = rejectsPrice;
		}
		public String getTotalcost() {
			return totalcost;
		}
		public void setTotalcost(String totalcost) {
			this.totalcost = totalcost;
		}
		public String getWeight() {
			return weight;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
		public String getLiveAmount() {
			return liveAmount;
		}
		public void setLiveAmount(String liveAmount) {
			this.liveAmount = liveAmount;
		}
	}
	
	class Adapter extends MBaseAdapter<CropReport> {
		public Adapter(Context context) {
			super(context);
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent) {
			Holder holder = null;

			try{
				// Reuses convertView when one is given and reads its Holder from the tag. Only a
				// fresh view is inflated and has its ten TextViews looked up and cached.
				if(convertView == null){
					holder = new Holder();

					convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_collect_crop, null);
					holder.tvContract = (TextView)convertView.findViewById(R.id.tv_contract);
					holder.tvGoodAmount = (TextView)convertView.findViewById(R.id.tv_good_amount);
					holder.tvGoodWeight = (TextView)convertView.findViewById(R.id.tv_good_weight);
					holder.tvGoodPrice = (TextView)convertView.findViewById(R.id.tv_good_price);
					holder.tvRejectsAmount = (TextView)convertView.findViewById(R.id.tv_rejects_amount);
					holder.tvRejectsWeight = (TextView)convertView.findViewById(R.id.tv_rejects_weight);
					holder.tvRejectsPrice = (TextView)convertView.findViewById(R.id.tv_rejects_price);
					holder.tvTotalCost = (TextView)convertView.findViewById(R.id.tv_totalcost);
					holder.tvWeightAV = (TextView)convertView.findViewById(R.id.tv_weight_av);
					holder.tvLiveAmount = (TextView)convertView.findViewById(R.id.tv_live_amount);
					convertView.setTag(holder);
				}else{
					holder = (Holder)convertView.getTag();
				}

				// listData comes from MBaseAdapter. Any exception here is printed and convertView
				// is still returned, so a recycled view can keep the texts of an earlier row.
				CropReport aCR = (CropReport)listData.get(position);
				holder.tvContract.setText(aCR.getBatchCode());
				holder.tvGoodAmount.setText(aCR.getGoodAmount());
				holder.tvGoodWeight.setText(aCR.getGoodWeight());
				holder.tvGoodPrice.setText(aCR.getGoodPrice());
				holder.tvRejectsAmount.setText(aCR.getRejectsAmount());
				holder.tvRejectsWeight.setText(aCR.getRejectsWeight());
				holder.tvRejectsPrice.setText(aCR.getRejectsPrice());
				holder.tvTotalCost.setText(aCR.getTotalcost());
				holder.tvWeightAV.setText(aCR.getWeight());
				holder.tvLiveAmount.setText(aCR.getLiveAmount());
			}catch(Exception e){
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Caches the row's TextViews in the view's tag so that recycled rows skip the findViewById
		 * calls.
		 */
		class Holder{
			TextView tvContract = null;
			TextView tvGoodAmount = null;
			TextView tvGoodWeight = null;
			TextView tvGoodPrice = null;
			TextView tvRejectsAmount = null;
			TextView tvRejectsWeight = null;
			TextView tvRejectsPrice = null;
			TextView tvTotalCost = null;
			TextView tvWeightAV = null;
			TextView tvLiveAmount = null;
		}
	}
}
