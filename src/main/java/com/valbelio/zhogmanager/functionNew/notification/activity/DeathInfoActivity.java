/*
 * Loads the death totals for one record and shows them as a list of cards that expand and
 * collapse. onCreate binds the header views, reads the "recordID" extra and starts TaskInit.
 * TaskInit wires the back button and shows a waiting dialog, fetches the list from the business
 * layer on a worker thread into mListDead, then binds it to an AdapterVisitDead on the main thread
 * and hides the dialog. The adapter keeps a per-position expand map, so a row's open or closed
 * state is restored when it is rebound after scrolling. Each row's two photo grids open the tapped
 * picture in ShowPictureActivity.
 */
package com.valbelio.zhogmanager.functionNew.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeathInfoActivity extends BaseActivity
{
	// 公共操作类
	private IBusiness mBusiness = null;
	
	// 输入参数
    private String mNewsIDInput = null;
    /**
     * Record id read from the "recordID" extra and passed as the only argument to
     * H_GetVisitDeadTotal; it is null when the extra is absent.
     */
    private String mIDInput = null;
	
	// 默认显示
	private LinearLayout mLLRate = null;
	private TextView mTVRate = null;
	private LinearLayout mLLDead = null;
	private TextView mTVDead = null;
	private LinearLayout mLLLive = null;
	private TextView mTVLive = null;
	private TextView mTVBatchcode = null;
	private TextView mTVDate = null;
	private ImageView mIVBack = null;
	private ListView mLVDeadInfo = null;
	/**
	 * Written by TaskInit.doInBackground on a worker thread and read in onPostExecute on the main
	 * thread; AsyncTask runs onPostExecute only after doInBackground returns. It stays null if the
	 * fetch throws.
	 */
	private List<VisitDeadTotalY> mListDead = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, otherwise they find nothing
		// and return null.
		setContentView(R.layout.activity_dead_info);
		
		// 默认显示信息
		mIVBack = (ImageView)findViewById(R.id.iv_back);
		mTVDate = (TextView)findViewById(R.id.tv_date);
		mTVBatchcode = (TextView)findViewById(R.id.tv_batchcode);
		mTVLive = (TextView)findViewById(R.id.tv_live);
		mLLLive = (LinearLayout)findViewById(R.id.ll_live);
		mTVDead = (TextView)findViewById(R.id.tv_dead);
		mLLDead = (LinearLayout)findViewById(R.id.ll_dead);
		mTVRate = (TextView)findViewById(R.id.tv_rate);
		mLLRate = (LinearLayout)findViewById(R.id.ll_rate);
		mLVDeadInfo = (ListView)findViewById(R.id.lv_dead_info);
		
		// 默认接收参数信息
		Intent intent = getIntent();
		mNewsIDInput = intent.getStringExtra("newsID");
		// This id decides which record's death totals TaskInit loads.
		mIDInput = intent.getStringExtra("recordID");
		
		// 公共类
		mBusiness = MBusinessManager.getInstance();
		
		// Started last, because onPreExecute reads mIVBack and doInBackground reads mBusiness and
		// mIDInput, all set above.
		new TaskInit().execute();
	}
	
	@Override
	protected void onDestroy()
	{
		// Fields are cleared after super.onDestroy. If TaskInit is still running, its later reads
		// of these fields get null, and its catch blocks handle the resulting exceptions.
		super.onDestroy();
		
		// 公共操作类
		mBusiness = null;
		
		// 输入参数
	    mNewsIDInput = null;
	    mIDInput = null;
		
		// 默认显示
		mLLRate = null;
		mTVRate = null;
		mLLDead = null;
		mTVDead = null;
		mLLLive = null;
		mTVLive = null;
		mTVBatchcode = null;
		mTVDate = null;
		mIVBack = null;
		mLVDeadInfo = null;
		mListDead = null;
	}
	
	/**
	 * Three phases: onPreExecute on the main thread, doInBackground on a worker thread,
	 * onPostExecute back on the main thread. The Integer parameters are never read.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				// 返回
				mIVBack.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Returns RESULT_OK to the caller before closing, so a screen that started
						// this one for a result receives a success code.
						setResult(RESULT_OK);
						finish();
					}
				});
				
				// The dialog shown here is hidden in the finally block of onPostExecute.
				showWaitingDialog(false);
			} catch (Exception ec)
			{
				ec.printStackTrace();
				// A task cancelled at this point delivers onCancelled instead of onPostExecute.
				cancel(true);
			} finally
			{
			}
		}
		
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			// Starts true and becomes false only if the fetch throws; a null or empty list still
			// reports success.
			Boolean booReturn = true;
			try
			{
				// Runs on the worker thread, which keeps the business call off the UI thread.
				mListDead = mBusiness.H_GetVisitDeadTotal(mIDInput);
			} catch (Exception ec)
			{
				ec.printStackTrace();
				booReturn = false;
			}
			return booReturn;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				// The null check comes before the unboxing in !result, which would otherwise throw
				// on a null Boolean.
				if (result == null || !result)
				{
					Toast.makeText(mBaseContext, "初始化失败", Toast.LENGTH_SHORT).show();
					// Throwing skips the adapter setup and jumps to the catch, while finally still
					// hides the dialog.
					throw new Exception("");
				}
				
				// A new adapter is built for each load; setData clears the expand map and opens
				// the first row.
				AdapterVisitDead adapterDead = new AdapterVisitDead(DeathInfoActivity.this);
				adapterDead.setData(mListDead);
				mLVDeadInfo.setAdapter(adapterDead);
			} catch (Exception ec)
			{
				ec.printStackTrace();
			} finally
			{
				hideWaitingDialog();
			}
		}
	}
	
	/**
	 * 死亡记录列表适配器
	 */
	private class AdapterVisitDead extends BaseAdapter
	{
		private Activity mActivity = null;
		private List<VisitDeadTotalY> mListData = null;
		/**
		 * Maps a list position to true for expanded; a position with no entry counts as collapsed.
		 * The map is keyed by position, so its entries match rows only while the list order stays
		 * the same.
		 */
		private Map<Integer, Boolean> mMapShowStatus = null;
		
		/**
		 * 初始化
		 * @param act
		 */
		public AdapterVisitDead(Activity act)
		{
			mActivity = act;
			mMapShowStatus = new HashMap<Integer, Boolean>();
		}
		
		/**
		 * 绑定数据
		 * @param listData
		 */
		public void setData(List<VisitDeadTotalY> listData)
		{
			mListData = listData;
			mMapShowStatus.clear();
			// Position 0 starts expanded. For example, with three records the top card shows its
			// content and the other two show only their collapsed headers.
			mMapShowStatus.put(0, true);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount()
		{
			// If mListData is null, size() throws, the catch swallows it, and the initial 0 is
			// returned, so the list shows no rows.
			int nCount = 0;
			try
			{
				return mListData.size();
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
			return nCount;
		}
		
		@Override
		public VisitDeadTotalY getItem(int position)
		{
			// A null list or an out-of-range position ends in the catch, and null is returned.
			VisitDeadTotalY obj = null;
			try
			{
				obj = mListData.get(position);
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
			return obj;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			try
			{
				ViewHolder holder = null;
				// A new row is inflated and all of its child views are looked up once; a recycled
				// row reuses the holder stored in its tag.
				if (convertView == null)
				{
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_visit_dead_info, null);
					holder = new ViewHolder();
					holder.layoutTitleExpansion = (LinearLayout)convertView.findViewById(R.id.layout_top_expansion);
					holder.imageViewExpansionDate = (ImageView)convertView.findViewById(R.id.imageView_expansion_date);
					holder.textViewExpansionDate = (TextView)convertView.findViewById(R.id.textView_expansion_date);
					holder.textViewExpansionDstatus = (TextView)convertView.findViewById(R.id.textView_expansion_dstatus);
					holder.imageViewExpansionModify = (ImageView)convertView.findViewById(R.id.imageView_expansion_modify);
					holder.imageViewExpansionDelete = (ImageView)convertView.findViewById(R.id.imageView_expansion_delete);
					holder.layoutTitleClose = (LinearLayout)convertView.findViewById(R.id.layout_top_close);
					holder.imageViewCloseDate = (ImageView)convertView.findViewById(R.id.imageView_close_date);
					holder.textViewCloseDate = (TextView)convertView.findViewById(R.id.textView_close_date);
					holder.textViewCloseDstatus = (TextView)convertView.findViewById(R.id.textView_close_dstatus);
					holder.imageViewCloseDown = (ImageView)convertView.findViewById(R.id.imageView_close_down);
					holder.layoutContent = (LinearLayout)convertView.findViewById(R.id.layout_content);
					holder.textViewContentFeedAge = (TextView)convertView.findViewById(R.id.textView_content_feed_age);
					holder.textViewContentDeathCode = (TextView)convertView.findViewById(R.id.textView_content_death_code_value);
					holder.textViewContentFeedAgeValue = (TextView)convertView.findViewById(R.id.textView_content_feed_age_value);
					holder.textView_content_siwei_age_value = (TextView) convertView.findViewById(R.id.textView_content_siwei_age_value);
					holder.textViewContentNumber = (TextView)convertView.findViewById(R.id.textView_content_number);
					holder.textViewContentNumberValue = (TextView)convertView.findViewById(R.id.textView_content_number_value);
					holder.textViewContentCause = (TextView)convertView.findViewById(R.id.textView_content_cause);
					holder.textViewContentCauseValue = (TextView)convertView.findViewById(R.id.textView_content_cause_value);
					holder.textViewContentDeal = (TextView)convertView.findViewById(R.id.textView_content_deal);
					holder.textViewContentDealValue = (TextView)convertView.findViewById(R.id.textView_content_deal_value);
					holder.textViewContentRemark = (TextView)convertView.findViewById(R.id.textView_content_remark);
					holder.textViewContentRemarkValue = (TextView)convertView.findViewById(R.id.textView_content_remark_value);
					holder.layoutContentPhoto = (LinearLayout)convertView.findViewById(R.id.layout_content_photo);
					holder.layoutContentConfirmPhoto = (LinearLayout)convertView.findViewById(R.id.layout_content_confirm_photo);
					holder.gridviewContentPhoto = (NoScrollGridview)convertView.findViewById(R.id.gridView_content_photo);
					holder.gridviewContentConfirmPhoto = (NoScrollGridview)convertView.findViewById(R.id.gridView_content_confirm_photo);
					convertView.setTag(holder);
				} else
				{
					holder = (ViewHolder)convertView.getTag();
				}
				// A final copy lets the click listener below reach this row's views.
				final ViewHolder finalViewHolder = holder;
				
				// 设置收缩状态
				Boolean booShow = mMapShowStatus.get(position);
				// Visibility is set again on every bind because a recycled view keeps the previous
				// row's state. Collapsed shows the close header and hides the content; expanded
				// does the reverse.
				if (booShow == null || !booShow)
				{
					holder.layoutTitleExpansion.setVisibility(View.GONE);
					holder.layoutTitleClose.setVisibility(View.VISIBLE);
					holder.layoutContent.setVisibility(View.GONE);
				} else
				{
					holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
					holder.layoutTitleClose.setVisibility(View.GONE);
					holder.layoutContent.setVisibility(View.VISIBLE);
				}
				
				VisitDeadTotalY objDate = getItem(position);
				// If getItem returned null, this call throws, and the outer catch closes the
				// activity.
				VisitDeadRecordY objData = objDate.getVisitDeadRecordY();
				
				// 单据状态
				String strDstatus = objData.getDstatus();
				// 按钮设置
				
				holder.imageViewExpansionDelete.setVisibility(View.GONE);
				// The modify and delete icons are hidden on every row, so the cards offer no edit
				// actions.
				holder.imageViewExpansionModify.setVisibility(View.GONE);
				
				// 设置标题
				String strDstatusCaption = mBusiness.GetStateCaption(strDstatus);
				// The same caption goes on both headers, so the collapsed and expanded titles
				// match.
				holder.textViewCloseDstatus.setText(strDstatusCaption);
				holder.textViewExpansionDstatus.setText(strDstatusCaption);
				
				// Only the status "C30" turns both header captions red. A null status makes equals
				// throw and falls into the outer catch.
				if (strDstatus.equals("C30"))
				{
					holder.textViewCloseDstatus.setTextColor(Color.RED);
					holder.textViewExpansionDstatus.setTextColor(Color.RED);
				}
				
				// The observation date is formatted as yyyy-MM-dd and shown on both headers.
				String strObDate = mBusiness.DateLong2String("yyyy-MM-dd", objData.getObDate());
				holder.textViewCloseDate.setText(strObDate);
				holder.textViewExpansionDate.setText(strObDate);
				// 填写数据
				// 死亡代码
				holder.textViewContentDeathCode.setText(objData.getDeathcode());
				// 死亡数量
				holder.textViewContentNumberValue.setText(objData.getAmount());
				// 日龄
				holder.textViewContentFeedAgeValue.setText(Integer.toString(objData.getFeedingage()));
				// 死亡日龄
				holder.textView_content_siwei_age_value.setText(Integer.toString(objData.getBirthage()));
				// 死亡原因
				holder.textViewContentCauseValue.setText(objData.getReaseon());
				// 死亡处理
				holder.textViewContentDealValue.setText(objData.getProcess());
				// 备注
				holder.textViewContentRemarkValue.setText(objData.getRemark());
				
				// 绑定事件
				View.OnClickListener clickListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// The map is read at click time, not at bind time, because the row may
							// have been toggled after it was bound.
							Boolean booShow = mMapShowStatus.get(position);
							if (booShow == null || !booShow)
							{
								booShow = true;
								finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
								finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
								finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
							} else
							{
								booShow = false;
								finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
								finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
								finalViewHolder.layoutContent.setVisibility(View.GONE);
							}
							// Saving the new state lets getView restore it when this position is
							// rebound after scrolling.
							mMapShowStatus.put(position, booShow);
						} catch (Exception ec)
						{
							ec.printStackTrace();
						}
					}
				};
				// Both headers share one listener, so a tap on either header toggles the row.
				holder.layoutTitleClose.setOnClickListener(clickListener);
				holder.layoutTitleExpansion.setOnClickListener(clickListener);
				
				// 上传图片
				final List<PictureInfo> listPhoto = objDate.getListPhoto();
				// A new adapter is built on each bind, so the grid shows this row's pictures and
				// not those of a recycled row.
				Adapter4Photo pa = new Adapter4Photo(mActivity);
				pa.setData(listPhoto);
				// A null or empty list hides the whole photo section, but the adapter is still
				// attached in both cases.
				if (listPhoto == null || listPhoto.isEmpty())
					holder.layoutContentPhoto.setVisibility(View.GONE);
				else
					holder.layoutContentPhoto.setVisibility(View.VISIBLE);
				holder.gridviewContentPhoto.setAdapter(pa);
				holder.gridviewContentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						try
						{
							// This position parameter hides the row's position and indexes into
							// the photo list. listPhoto is final, so the listener keeps this row's
							// list.
							PictureInfo temp = listPhoto.get(position);
							Intent i = new Intent(mActivity, ShowPictureActivity.class);
							// Only the picture path is sent, under the "picture" extra key.
							i.putExtra("picture", temp.getPath());
							mActivity.startActivity(i);
						} catch (Exception ec)
						{
							ec.printStackTrace();
						}
					}
				});
				
				// 确认图片
				final List<PictureInfo> listConfirmPhoto = objDate.getListConfirmPhoto();
				// Confirmation photos follow the same steps as the uploaded photos, using their
				// own section, grid and list.
				Adapter4Photo paConfirm = new Adapter4Photo(mActivity);
				paConfirm.setData(listConfirmPhoto);
				if (listConfirmPhoto == null || listConfirmPhoto.isEmpty())
					holder.layoutContentConfirmPhoto.setVisibility(View.GONE);
				else
					holder.layoutContentConfirmPhoto.setVisibility(View.VISIBLE);
				holder.gridviewContentConfirmPhoto.setAdapter(paConfirm);
				holder.gridviewContentConfirmPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						try
						{
							PictureInfo temp = listConfirmPhoto.get(position);
							Intent i = new Intent(mActivity, ShowPictureActivity.class);
							i.putExtra("picture", temp.getPath());
							mActivity.startActivity(i);
						} catch (Exception ec)
						{
							ec.printStackTrace();
						}
					}
				});
			} catch (Exception ec)
			{
				ec.printStackTrace();
				// Any failure while binding a row closes the whole screen, and null is returned to
				// the list.
				mActivity.finish();
				return null;
			}
			return convertView;
		}
		
		/**
		 * Holds the row's child views in the row's tag, so the findViewById lookups run once for
		 * each inflated row.
		 */
		private class ViewHolder
		{
			public LinearLayout layoutTitleExpansion = null;
			public ImageView imageViewExpansionDate = null;
			public TextView textViewExpansionDate = null;
			public TextView textViewExpansionDstatus = null;
			public ImageView imageViewExpansionModify = null;
			public ImageView imageViewExpansionDelete = null;
			public LinearLayout layoutTitleClose = null;
			public ImageView imageViewCloseDate = null;
			public TextView textViewCloseDate = null;
			public TextView textViewCloseDstatus = null;
			public ImageView imageViewCloseDown = null;
			public LinearLayout layoutContent = null;
			public TextView textViewContentDeathCode = null;
			public TextView textViewContentFeedAge = null;
			public TextView textViewContentFeedAgeValue = null;
			public TextView textView_content_siwei_age_value = null;
			public TextView textViewContentNumber = null;
			public TextView textViewContentNumberValue = null;
			public TextView textViewContentCause = null;
			public TextView textViewContentCauseValue = null;
			public TextView textViewContentDeal = null;
			public TextView textViewContentDealValue = null;
			public TextView textViewContentRemark = null;
			public TextView textViewContentRemarkValue = null;
			public LinearLayout layoutContentPhoto = null;
			public LinearLayout layoutContentConfirmPhoto = null;
			public NoScrollGridview gridviewContentPhoto = null;
			public NoScrollGridview gridviewContentConfirmPhoto = null;
			
		}
	}
}
