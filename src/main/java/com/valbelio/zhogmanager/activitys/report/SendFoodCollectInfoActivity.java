/*
 * Shows a list of food collection summary rows for one contract over a time range. onCreate reads
 * the contract ID and the start and end times from the launching Intent, then starts TaskInit.
 * TaskInit hooks up the back button and shows a waiting dialog on the UI thread. It then fetches
 * the summary through the business singleton on a background thread and binds the returned Info
 * list to the ListView through Adapter. Adapter fills the first, middle and last rows differently.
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
import com.valbelio.zhogmanager.entity.MaterieCollectQuery.Info;

import java.util.List;

public class SendFoodCollectInfoActivity extends BaseActivity
{
	// 业务逻辑接口
	private IBusiness mBusiness = null;

	// 返回按钮
	private ImageView mImageLeft = null;

	// 用于显示的ListView
	private ListView mListViewSendFood = null;

	// 网络端合同ID
	private String mContractID4Web = null;

	// 配送起始时间
	private long mLDateStart;

	// 配送结束时间
	private long mLDateEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_send_food_collect_info);

		mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		mListViewSendFood = (ListView) findViewById(R.id.listView_send_food);
		mBusiness = MBusinessManager.getInstance();
		Intent inetIntent = getIntent();
		mContractID4Web = inetIntent.getStringExtra("contractID4Web");
		// A missing time extra defaults to 0, and that value goes to the query unchanged.
		mLDateStart = inetIntent.getLongExtra("startSyncTime", 0);
		mLDateEnd = inetIntent.getLongExtra("endSyncTime", 0);
		// The task reads the fields assigned above, so it has to start after them.
		new TaskInit().execute();

	}

	/** 释放资源 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// If TaskInit finishes after this point, it meets these nulls inside its try block, so the
		// exception is printed and the dialog is still hidden.
		mBusiness = null;
		mImageLeft = null;
		mListViewSendFood = null;
		mContractID4Web = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Only logs the new orientation, and any exception here is silently swallowed.
		try
		{
			super.onConfigurationChanged(newConfig);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			}
			else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");

			}

		}
		catch (Exception ex)
		{
		}
	}

	// 自定义Adapter
	private class Adapter extends MBaseAdapter<Info>
	{
		public Adapter(Context context)
		{
			super(context);
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			View view = null;
			if (convertView == null)
			{
				holder = new Holder();
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_collect, null);
				holder.textContract = (TextView) view.findViewById(R.id.tv_contract);
				holder.textName = (TextView) view.findViewById(R.id.tv_name);
				holder.textAmount = (TextView) view.findViewById(R.id.tv_amount);
				holder.textTotal = (TextView) view.findViewById(R.id.tv_total);
				holder.textAv = (TextView) view.findViewById(R.id.tv_av);
				view.setTag(holder);
			}
			else
			{
				view = convertView;
				holder = (Holder) view.getTag();
			}
			Info home = listData.get(position);
			String contractid = home.getBatchcode();

			String name = home.getFoodname();
			String amount = home.getAmount();
			String subamount = home.getSubamount();
			String subunit = home.getSubunit();
			home.getAmount();
			home.getTotalcost();
			String average = home.getAnountaverage();
			// Row 0 shows both contract and name, middle rows blank the contract, and the last row
			// blanks the name. With 3 items, row 1 is a middle row and row 2 is the last row. With
			// 1 item, only the position 0 branch runs.
			if (position == 0)
			{
				holder.textContract.setText(contractid);
				holder.textName.setText(name);
				// Amount and unit are joined with no separator, so "5" and "kg" show as "5kg". The
				// total column shows the amount field.
				holder.textAmount.setText(subamount + subunit);
				holder.textTotal.setText(amount);
				holder.textAv.setText(average);
			}
			else if (position + 1 < listData.size())
			{

				holder.textContract.setText("");
				holder.textName.setText(name);
				holder.textAmount.setText(subamount + subunit);
				holder.textTotal.setText(amount);
				holder.textAv.setText(average);
			}
			else
			{
				holder.textContract.setText(contractid);
				holder.textName.setText("");
				holder.textAmount.setText(subamount + subunit);
				holder.textTotal.setText(amount);
				holder.textAv.setText(average);
			}
			return view;
		}

		class Holder
		{
			TextView textContract;
			TextView textName;
			TextView textAmount;
			TextView textTotal;
			TextView textAv;

			public Holder()
			{
				textContract = null;
				textName = null;
				textAmount = null;
				textTotal = null;
				textAv = null;
			}

		}
	}

	// 获取物料汇总数据，并显示
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{

		/**
		 * Set on the worker thread and read in onPostExecute. It stays null if the fetch throws.
		 */
		private MaterieCollectQuery total;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				mImageLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
				showWaitingDialog(false);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
				// dialog has to be hidden here.
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				int number = 10;
				// The count 10 is sent as the string "10", together with the time range read in
				// onCreate.
				total = mBusiness.GetMaterieCollectOnline(mContractID4Web, Integer.toString(number), mLDateStart,
						mLDateEnd);

				// onPostExecute ignores this Boolean and checks total instead.
				return true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// A null total covers both a thrown fetch and a null return. Throwing skips the
				// adapter setup, so the list stays empty after the toast.
				if (total == null)
				{
					Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				List<Info> data = total.getList();
				Adapter adapter = new Adapter(SendFoodCollectInfoActivity.this);
				adapter.setData(data);
				mListViewSendFood.setAdapter(adapter);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Runs on both the success and failure paths, so the waiting dialog never stays up
				// after a result.
				hideWaitingDialog();
			}
		}
	}
}
