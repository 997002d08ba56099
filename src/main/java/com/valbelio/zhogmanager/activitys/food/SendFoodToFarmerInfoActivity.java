/*
 * Lists one contract's feed-delivery records for a feeder as rows that expand and collapse, each
 * with its item lines and photos. onCreate reads the contract and feeder ids from the intent and
 * starts TaskInit. TaskInit downloads the records through the business layer in the background and
 * binds them to a new Adapter. It runs again after a delete succeeds, and after the add or edit
 * screen returns RESULT_OK. Modify and delete on each row are gated by a lock date and by
 * per-status function permissions. A delete flags the record and its items as deleted, uploads
 * them, and saves locally only when the upload returns 0.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.util.Arith;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendFoodToFarmerInfoActivity extends BaseActivity
{
	/**
	 * Intent extra keys this screen reads; it passes the same keys on to the add and edit screens.
	 */
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private ListView mListViewSendFood = null;
	private Button mButtonNewAdd = null;
	/**
	 * Non-null only while a delete confirmation is open, so a second tap on delete does nothing;
	 * either dialog button sets it back to null.
	 */
	private AlertDialog.Builder mBuilder;
	private String mContractIDInput, mFeederIDInput;
	private IBusiness mBusiness = null;
	/**
	 * lLockDate is set on each load; records whose pick or price date is earlier than it cannot be
	 * modified or deleted. lTimeInActivity is passed unchanged to the download.
	 */
	private long lLockDate = 0, lTimeInActivity = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_activity_send_food_to_farmer_info);
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		mListViewSendFood = (ListView) findViewById(R.id.listView_send_food_to_farmer_info);
		mButtonNewAdd = (Button) findViewById(R.id.button_newadd);
		mBusiness = MBusinessManager.getInstance();
		Intent intent = this.getIntent();
		mContractIDInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);// 获取合同id
		mFeederIDInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
		// A null or empty contract id shows an error toast and finishes the screen.
		if (mContractIDInput == null || mContractIDInput.isEmpty())
		{
			Toast.makeText(this, "合同数据错误,初始化失败!", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// Defaults to 1 when the caller did not supply the extra.
		lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
		TaskInit t = new TaskInit();
		t.execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mImageViewLeft = null;
		mTextViewCaption = null;
		mListViewSendFood = null;
		mButtonNewAdd = null;
		mFeederIDInput = null;
		mContractIDInput = null;
		mBusiness = null;
		lLockDate = 0;
		lTimeInActivity = 0;
	}

	/**
	 * Loads the list and rebuilds the adapter. Each run makes a new Adapter with a new open-state
	 * map, so after any reload every row starts collapsed.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		private List<RecvFoodTotal4Feeder_Y> mListData;

		@Override
		protected void onPreExecute()
		{
			try
			{
				// The listeners are set again on every load, replacing the earlier ones; the back
				// arrow always returns RESULT_OK.
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						SendFoodToFarmerInfoActivity.this.setResult(RESULT_OK);
						SendFoodToFarmerInfoActivity.this.finish();
					}
				});
				mButtonNewAdd.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent(SendFoodToFarmerInfoActivity.this, SendFoodToFarmerAddActivity.class);
						intent.putExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederIDInput);
						intent.putExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractIDInput);
						// Request code 20 is used for both add and edit; onActivityResult ignores
						// the code and reloads on any RESULT_OK.
						startActivityForResult(intent, 20);
					}
				});


				// Paired with hideWaitingDialog in onPostExecute's finally block.
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
			}

		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean bResult = true;
			try
			{
				// The lock time is read before the download so it is in place before any row's
				// modify or delete check runs.
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
				// The rows shown are whatever the by-contract query returns after this download
				// call.
				mBusiness.Y_DownloadRecvFoodRecord4Feeder(mFeederIDInput, mContractIDInput, lTimeInActivity);
				mListData = mBusiness.Y_GetRecvFoodRecord4FeederByContractID(mContractIDInput);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bResult = false;
			}
			return bResult;

		}

		@Override
		protected void onPostExecute(Boolean bResult)
		{

			try
			{
				// On failure the empty exception only jumps to the catch block; the finally block
				// still hides the waiting dialog, and the list keeps its previous adapter.
				if (bResult == null || !bResult)
				{
					Toast.makeText(SendFoodToFarmerInfoActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				else
				{
					Adapter adapter = new Adapter(SendFoodToFarmerInfoActivity.this);
					adapter.setData(mListData);
					mListViewSendFood.setAdapter(adapter);

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}

		}

	}

	private class Adapter extends MBaseAdapter<RecvFoodTotal4Feeder_Y>
	{
		/**
		 * Maps a record id to whether its row is expanded; a missing or false entry means
		 * collapsed.
		 */
		private Map<String, Boolean> mMapOpen;

		public Adapter(Context context)
		{
			super(context);

		}

		@Override
		public void setData(List<RecvFoodTotal4Feeder_Y> list)
		{
			// The map is replaced only when it is null or empty, so a second setData on the same
			// adapter keeps rows that are still expanded.
			if (mMapOpen == null || mMapOpen.isEmpty())
			{
				mMapOpen = new HashMap<String, Boolean>();
			}
			super.setData(list);
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			try
			{
				// Recycled rows reuse the Holder stored in their tag, so every field below must be
				// set on every bind to avoid showing a previous row's state.
				if (convertView != null)
				{
					holder = (Holder) convertView.getTag();
				}
				else
				{
					holder = new Holder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_to_farmer_info, null);
					holder.layoutOpen = (LinearLayout) convertView.findViewById(R.id.layout_open);
					holder.layoutClose = (LinearLayout) convertView.findViewById(R.id.layout_close);
					holder.layoutDate = (LinearLayout) convertView.findViewById(R.id.layout_date);
					holder.textDate = (TextView) convertView.findViewById(R.id.textView_date);
					holder.textDate2 = (TextView) convertView.findViewById(R.id.textView_date2);
					holder.textDstatus = (TextView) convertView.findViewById(R.id.textView_dstatus);
					holder.textDstatus2 = (TextView) convertView.findViewById(R.id.textView_dstatus2);
					holder.imageMidfy = (ImageView) convertView.findViewById(R.id.imageView_modify);
					holder.imageDelete = (ImageView) convertView.findViewById(R.id.imageView_delete);
					holder.imageDown = (ImageView) convertView.findViewById(R.id.imageView_down);
					holder.layoutInfo = (LinearLayout) convertView.findViewById(R.id.layout_content);
					holder.textFactory = (TextView) convertView.findViewById(R.id.textView_factory);
					holder.textOddnum = (TextView) convertView.findViewById(R.id.textView_oddnum);
					holder.textRemark = (TextView) convertView.findViewById(R.id.textView_remark_value);
					holder.listItem = (NoScrollListview) convertView.findViewById(R.id.list_item);
					holder.layoutPhoto = (LinearLayout) convertView.findViewById(R.id.layout_photo);
					holder.gridPhoto = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo);
					convertView.setTag(holder);
				}
				// Each row needs a record. The supplier comes from item 0 and is left blank when
				// the record has no items.
				final RecvFoodTotal4Feeder_Y total = listData.get(position);
				final RecvFoodRecord4Feeder_Y record = total.getRecord();
				List<RecvFoodRecord4FeederItem_Y> listRecordItem = total.getListRecordItem();
				List<PictureInfo> listPhoto = total.getListPhoto();
				long pickdate = record.getPickdate();
				String dstatus = record.getDstatus();
				String remark = record.getRemark();
				final String id = record.getId();

				String checkNum = record.getCheckNum();
				String suplier = listRecordItem.isEmpty() ? "" : listRecordItem.get(0).getSuplier();

				// With no entries yet, every row starts collapsed; the three layouts are always
				// switched together.
				if (mMapOpen != null && !mMapOpen.isEmpty())
				{
					Boolean b = mMapOpen.get(id);
					if (b != null && b)
					{
						holder.layoutOpen.setVisibility(View.VISIBLE);
						holder.layoutClose.setVisibility(View.GONE);
						holder.layoutInfo.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.layoutOpen.setVisibility(View.GONE);
						holder.layoutClose.setVisibility(View.VISIBLE);
						holder.layoutInfo.setVisibility(View.GONE);
					}

				}
				else
				{
					holder.layoutOpen.setVisibility(View.GONE);
					holder.layoutClose.setVisibility(View.VISIBLE);
					holder.layoutInfo.setVisibility(View.GONE);
				}
				// The click handlers capture this position's holder and record id. Because they
				// are replaced on each bind, a recycled row acts on the record it currently shows.
				final Holder finalHolder = holder;
				holder.layoutDate.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finalHolder.layoutOpen.setVisibility(View.GONE);
						finalHolder.layoutClose.setVisibility(View.VISIBLE);
						finalHolder.layoutInfo.setVisibility(View.GONE);
						// Storing the state by id keeps it when the row scrolls away and its view
						// is reused for another record.
						mMapOpen.put(id, false);
					}
				});
				holder.layoutClose.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finalHolder.layoutOpen.setVisibility(View.VISIBLE);
						finalHolder.layoutClose.setVisibility(View.GONE);
						finalHolder.layoutInfo.setVisibility(View.VISIBLE);
						mMapOpen.put(id, true);
					}
				});

				// The collapsed and expanded headers both show the same date and status caption.
				String date = mBusiness.DateLong2String("yyyy-MM-dd", pickdate);
				holder.textDate.setText(date);
				holder.textDate2.setText(date);
				String caption = mBusiness.GetStateCaption(dstatus);
				holder.textDstatus.setText(caption);
				holder.textDstatus2.setText(caption);

				holder.imageMidfy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A record is locked when either date is earlier than the lock date. For
						// example, with lLockDate 1000, a pickdate of 900 blocks the action even
						// if pricedate is 1200.
						if (record.getPickdate() < lLockDate || record.getPricedate() < lLockDate)
						{
							Toast.makeText(mContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(SendFoodToFarmerInfoActivity.this, SendFoodToFarmerEditActivity.class);
						intent.putExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederIDInput);
						intent.putExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractIDInput);
						// Passes the record id so the edit screen can open this record.
						intent.putExtra("recordID", id);
						startActivityForResult(intent, 20);
					}
				});

				holder.imageDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (record.getPickdate() < lLockDate || record.getPricedate() < lLockDate)
						{
							Toast.makeText(mContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
							return;
						}
						if (mBuilder != null)
						{
							return;
						}
						mBuilder = new AlertDialog.Builder(mContext);
						mBuilder.setTitle(R.string.alert_title_prompt)
								.setMessage(R.string.static_remind_delete)
								.setPositiveButton(R.string.static_ensure, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										try
										{
											// Cleared before the task starts so that a later
											// delete can open a new dialog.
											mBuilder = null;
											AsyncTask<Integer, Integer, Boolean> t = new AsyncTask<Integer, Integer, Boolean>()
											{
												private String mErrorCode = "";
												@Override
												protected void onPreExecute()
												{
													try
													{
														showWaitingDialog(false);

													}
													catch (Exception e)
													{
														e.printStackTrace();
													}

												}

												@Override
												protected Boolean doInBackground(Integer... params)
												{
													boolean bResult = false;
													try
													{
														RecvFoodRecord4Feeder_Y rr = total.getRecord();
														List<RecvFoodRecord4FeederItem_Y> listItem = total
																.getListRecordItem();
														// The record and each non-null item are flagged as
														// not new and as deleted before the whole total is
														// uploaded.
														rr.setNewRecord("false");
														rr.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
														for (RecvFoodRecord4FeederItem_Y item : listItem)
														{
															if (item != null)
															{
																item.setNewRecord("false");
																item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
															}
														}
														// Only an upload code of 0 leads to the local save,
														// whose result decides success. Any other code is
														// turned into a message shown on failure.
														int nCode = mBusiness.Y_UploadRecvFoodRecord4Feeder2(total);
														if (nCode == 0)
														{
															bResult = mBusiness.Y_AddRecvFoodRecord4Feeder(total);
														}
														else
														{
															mErrorCode = mBusiness.ReturnErrorMessage(nCode);
														}
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
													// An exception leaves bResult false and mErrorCode
													// empty, so the generic failure text is shown.
													return bResult;

												}

												@Override
												protected void onPostExecute(Boolean bResult)
												{

													try
													{
														if (bResult != null && bResult)
														{
															String s = getString(R.string.recv_4_delete_send_feed_success);
															Toast.makeText(SendFoodToFarmerInfoActivity.this, s, Toast.LENGTH_SHORT).show();
															// After a successful delete the list is reloaded
															// from the business layer.
															TaskInit t = new TaskInit();
															t.execute();
														}
														else
														{
															// A message from the upload code takes priority over
															// the generic failure text.
															if (mErrorCode != null && !mErrorCode.isEmpty())
															{
																Toast.makeText(SendFoodToFarmerInfoActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
															}
															else
															{
																String s = getString(R.string.recv_4_delete_send_feed_defeat);
																Toast.makeText(SendFoodToFarmerInfoActivity.this, s, Toast.LENGTH_SHORT).show();
															}

														}

													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
													finally
													{
														hideWaitingDialog();
													}

												}
											};
											t.execute();
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										mBuilder = null;
									}
								}).setCancelable(false).create().show();
					}
				});
				String dstatus2 = record.getDstatus();
				// Permission ids are built from the record status. For status "2", edit checks
				// "DFSL-M-E-C-2" and delete checks "DFSL-M-D-C-2".
				String fid = String.format("%s-M-E-C-%s", "DFSL", dstatus2);
				boolean bE = mBusiness.IsFunctionEnable(fid);
				fid = String.format("%s-M-D-C-%s", "DFSL", dstatus2);
				boolean bD = mBusiness.IsFunctionEnable(fid);
				// INVISIBLE rather than GONE keeps the icons' space, so the row layout does not
				// shift between the four cases.
				if (bD && bE)
				{
					holder.imageMidfy.setVisibility(View.VISIBLE);
					holder.imageDelete.setVisibility(View.VISIBLE);
				}
				else if (bD)
				{
					holder.imageMidfy.setVisibility(View.INVISIBLE);
					holder.imageDelete.setVisibility(View.VISIBLE);
				}
				else if (bE)
				{
					holder.imageMidfy.setVisibility(View.VISIBLE);
					holder.imageDelete.setVisibility(View.INVISIBLE);
				}
				else
				{
					holder.imageMidfy.setVisibility(View.INVISIBLE);
					holder.imageDelete.setVisibility(View.INVISIBLE);
				}
				holder.textFactory.setText(suplier);
				holder.textOddnum.setText(checkNum);
				holder.textRemark.setText(remark);
				// Each bind creates a fresh item adapter for this record's item lines.
				AdapterItem itemAdapter = new AdapterItem(mContext);
				itemAdapter.setData(listRecordItem);
				holder.listItem.setAdapter(itemAdapter);
				// The photo section is hidden when the list is null or empty, but the grid still
				// gets an adapter with that list.
				if (listPhoto == null || listPhoto.isEmpty())
				{
					holder.layoutPhoto.setVisibility(View.GONE);
				}
				else
				{
					holder.layoutPhoto.setVisibility(View.VISIBLE);
				}
				Adapter4Photo photoAdapter = new Adapter4Photo((Activity) mContext);
				photoAdapter.setData(listPhoto);
				holder.gridPhoto.setAdapter(photoAdapter);
				holder.gridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						try
						{
							// The photo is looked up again in this record's list by the grid
							// position clicked.
							PictureInfo pi = total.getListPhoto().get(position);
							Intent intent = new Intent(mContext, ShowPictureActivity.class);
							intent.putExtra("picture", pi.getPath());
							mContext.startActivity(intent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}

		class Holder
		{
			LinearLayout layoutOpen, layoutClose, layoutDate;
			TextView textDate, textDate2, textDstatus, textDstatus2;
			ImageView imageMidfy, imageDelete, imageDown;
			LinearLayout layoutInfo;
			TextView textFactory, textOddnum, textRemark;
			NoScrollListview listItem;
			LinearLayout layoutPhoto;
			NoScrollGridview gridPhoto;
		}
	}

	private class AdapterItem extends MBaseAdapter<RecvFoodRecord4FeederItem_Y>
	{

		public AdapterItem(Context context)
		{
			super(context);
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent)
		{
			// This adapter ignores convertView and inflates a new view with a new Hold for every
			// item.
			Hold h = new Hold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_to_farmer_info_item, null);
			h.textName = (TextView) convertView.findViewById(R.id.textView_food_name);
			h.textAmount = (TextView) convertView.findViewById(R.id.textView_send_number);
			convertView.setTag(h);
			RecvFoodRecord4FeederItem_Y item = listData.get(position);
			String amount = item.getAmount();
			String mainunit = item.getMainunit();
			String feedname = item.getFeedname();
			String packunit = item.getConvertunit();
			String subunit = item.getSubunit();

			h.textName.setText(feedname);
			double dAmount = Arith.parseD(amount);
			// The amount is converted to the sub unit when a conversion unit is present and the
			// main and sub units differ; otherwise it is shown in the main unit. "%.02f" gives two
			// decimals, so 12.5 shows as "12.50" followed by the unit.
			if (packunit != null && !packunit.isEmpty() && !mainunit.equals(subunit))
			{
				double dSub = mBusiness.Main2Sub(packunit, dAmount);
				h.textAmount.setText(String.format("%.02f", dSub) + subunit);
			}
			else
			{
				h.textAmount.setText(String.format("%.02f", dAmount) + mainunit);
			}
			return convertView;
		}

		class Hold
		{
			TextView textName;
			TextView textAmount;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload, whatever the request code; any other result leaves the
		// list unchanged.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		TaskInit t = new TaskInit();
		t.execute();
	}
}
