/*
 * Shows the feed reference rows handed over by FeedReferenceActivity and titles them with the
 * contract's batch code. onCreate reads the contract id and the serialized result from the intent,
 * closes the screen with a toast if the result is missing, and binds the rows to a
 * NoScrollListview through Adapter. TaskInit then reads a function flag and the contract by id in
 * the background, and on the UI thread uses the flag to label the first column and the contract
 * for the caption.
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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.model.report.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedReferenceDetailActivity extends BaseActivity {

	private ImageView mImageLeft = null;

	private TextView textView_caption = null;
	private TextView textView_title_column1 = null;//饲料料段/饲料料号

	private NoScrollListview mListViewFood = null;//饲料详情展示列表

	private String mContractID4Web = null;
	/**
	 * Rows passed in under the data extra; a null value ends the screen in onCreate.
	 */
	private HttpResultFeedReference httpResultDrugAndFoodStock = null;

	private boolean showType = false;

	private IBusiness mBusiness = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_feed_reference_detail);

		mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		textView_title_column1 = (TextView) findViewById(R.id.textView_title_column1);
		mListViewFood = (NoScrollListview) findViewById(R.id.listView_food);

		textView_caption = (TextView) findViewById(R.id.textView_caption);

		Intent intent = getIntent();
		mContractID4Web = intent.getStringExtra("contractID4Web");
		//接收intent传送过来的序列化数据
		httpResultDrugAndFoodStock = (HttpResultFeedReference) intent.getSerializableExtra("data");

		// Returning after finish keeps the rest of onCreate, including TaskInit, from running on a
		// screen that is closing.
		if(httpResultDrugAndFoodStock == null) {
			Toast.makeText(mBaseContext,"数据错误",Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// A null or empty list leaves the list view without an adapter, so it shows nothing while
		// the caption still loads.
		if (httpResultDrugAndFoodStock.getData() != null && !httpResultDrugAndFoodStock.getData().isEmpty()) {
			List<StockInfo> listFood = new ArrayList<StockInfo>();
			listFood = httpResultDrugAndFoodStock.getData();

			FeedReferenceDetailActivity.Adapter mAdapter = new FeedReferenceDetailActivity.Adapter(this);
			mAdapter.setData(listFood);
			mListViewFood.setAdapter(mAdapter);
		}

		mBusiness = MBusinessManager.getInstance();

		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageLeft = null;
		mListViewFood = null;
		mContractID4Web = null;

	}
	//---------------------------------判断屏幕是竖屏还是横屏--------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs which orientation the screen is now in; any exception here is ignored.
		try {
			super.onConfigurationChanged(newConfig);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.v("cc","onConfigurationChanged_ORIENTATION_LANDSCAPE");
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Log.v("cc", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Binds each StockInfo to one row, filling five columns from pitem001 through pitem005 in
	 * order.
	 */
	private class Adapter extends MBaseAdapter<StockInfo> {
		public Adapter(Context context) {
			super(context);
		}

		@Override
		public View getview(int i, View view, ViewGroup viewGroup) {

			FeedReferenceDetailActivity.Adapter.Holder holder = null;

			// Inflates and caches the five text views only for a new row; recycled rows reuse the
			// holder from the view's tag.
			if (view == null) {
				holder = new FeedReferenceDetailActivity.Adapter.Holder();
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_collect_newnew, null);

				holder.textContract = (TextView)view.findViewById(R.id.tv_contract) ;
				holder.textName = (TextView)view.findViewById(R.id.tv_name) ;
				holder.textAmount = (TextView)view.findViewById(R.id.tv_amount) ;
				holder.textTotal = (TextView)view.findViewById(R.id.tv_total) ;
				holder.textAv = (TextView)view.findViewById(R.id.tv_av) ;

				view.setTag(holder);
			} else {
				holder = (FeedReferenceDetailActivity.Adapter.Holder) view.getTag();
			}

			final StockInfo si = listData.get(i);

			holder.textContract.setText(si.getPitem001());
			holder.textName.setText(si.getPitem002());
			holder.textAmount.setText(si.getPitem003());
			holder.textTotal.setText(si.getPitem004());
			holder.textAv.setText(si.getPitem005());

			return view;
		}

		class Holder {
			TextView textContract = null ;
			TextView textName = null ;
			TextView textAmount = null ;
			TextView textTotal = null ;
			TextView textAv = null ;
		}
	}

	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

		ContractInfo contractInfo = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				showWaitingDialog(false);//显示一个等待对话框
			} catch (Exception e) {
				e.printStackTrace();

				cancel(true);

				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean blnResult = false;

			try {
				// Reads the same function flag as FeedReferenceActivity, then the contract by the
				// id passed in the intent.
				showType = mBusiness.IsFunctionEnable("YHSQ-M-K", false);
				contractInfo = mBusiness.Y_GetContract(mContractID4Web);
				blnResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return blnResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				// The column title is set before the caption, so if reading the contract failed
				// and contractInfo is null, the title is still in place and the exception is only
				// logged.
				if(showType) {
					textView_title_column1.setText("饲料料段");
				} else {
					textView_title_column1.setText("饲料料号");
				}

				textView_caption.setText(contractInfo.getBatchCode());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

}
