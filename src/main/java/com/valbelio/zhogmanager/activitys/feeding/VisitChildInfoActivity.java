/*
 * Shows a contract's stock count records as an expandable list and lets the user add, edit or
 * delete them. onCreate reads the farmer ID, contract ID and a time value from the intent, binds
 * the thread-pool service and starts TaskInit. TaskInit downloads records, reads a feature flag
 * and the type codes, loads the local list and hands it to a fresh Adapter. Delete asks for
 * confirmation, marks the group deleted, uploads it, saves it locally and queues a picture upload.
 * Add and edit open other screens with request code 20, and any RESULT_OK reruns TaskInit.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.util.OptionUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class VisitChildInfoActivity extends BaseActivity
{

	/**
	 * Intent extra keys read in onCreate and passed on to VisitChildAddActivity; the edit path
	 * writes the same key strings as literals, so these values and those literals must stay equal.
	 */
	public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private ListView mListViewVisitCount = null;
	private Button mButtonNewAdd = null;

	private IBusiness mBusiness = null;
	private String mFarmerIDInput = null;
	private String mContractIDInput = null;
	/**
	 * Non-null while a delete confirmation is open, which blocks a second dialog; both dialog
	 * buttons reset it to null.
	 */
	private AlertDialog.Builder mBuilder = null;// 对话框
	/**
	 * Written by TaskInit.doInBackground on a worker thread and read in onPostExecute on the main
	 * thread.
	 */
	private List<VisitStockTotalY> listTotal = null;
	/**
	 * Null until the service connects and again after it disconnects; the delete path skips the
	 * picture upload while it is null.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Sent to the record download; it is 1 when the launching intent has no
	 * "timeincontractActivity" extra.
	 */
	private long lTimeInActivity = 0;

	/**
	 * Both values are replaced by TaskInit before any Adapter is built, so rows read the values
	 * loaded for that run.
	 */
	private boolean isShowType = false;
	private List<Option> mListType = new ArrayList<Option>();

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_visit_count_info);
		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
		mListViewVisitCount = (ListView)findViewById(R.id.listView_visit_count_info);
		mButtonNewAdd = (Button)findViewById(R.id.button_newadd);
		mButtonNewAdd.setText("新增猪群盘点");
		mBusiness = MBusinessManager.getInstance();
		Intent data = getIntent();
		mFarmerIDInput = data.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
		mContractIDInput = data.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
		// The default of 1 applies only when the extra is absent.
		lTimeInActivity = data.getLongExtra("timeincontractActivity", 1);
		Intent mIntent = new Intent(this, MThreadPoolService.class);
		mIntent.setAction("service.thread.pool");
		mServiceConnection = new ServiceConnection()
		{

			@Override
			public void onServiceDisconnected( ComponentName name )
			{
				mBinder = null;
			}

			@Override
			public void onServiceConnected( ComponentName name , IBinder binder )
			{
				mBinder = (MThreadPoolService.MBinder)binder;
			}
		};
		// Binding is asynchronous, so mBinder can still be null when TaskInit runs or when the
		// first delete happens.
		bindService(mIntent, mServiceConnection, BIND_AUTO_CREATE);
		// The first load starts at once and does not wait for the service connection.
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the bindService call in onCreate; the connection object must still be set at
		// this point, so it is nulled only afterwards.
		unbindService(mServiceConnection);
		mImageViewLeft = null;
		mTextViewCaption = null;
		// Nulling the list view lets a TaskInit that finishes after destruction return early from
		// onPostExecute.
		mListViewVisitCount = null;
		mButtonNewAdd = null;
		mBusiness = null;
		mFarmerIDInput = null;
		mContractIDInput = null;
		listTotal = null;
		mBinder = null;
		mServiceConnection = null;
		lTimeInActivity = 0;
	}

	@Override
	protected void onActivityResult( int requestCode , int resultCode , Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: a RESULT_OK from either the add screen or the edit
		// screen (both use 20) reloads the whole list.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		new TaskInit().execute();
	}

	/**
	 * Renders one row per VisitStockTotalY group, taking every shown field from the group's first
	 * record. Each row has a collapsed header, an expanded header and a content area.
	 */
	private class Adapter extends MyBaseAdapter<VisitStockTotalY>
	{

		/**
		 * Expansion state keyed by list position; a missing key counts as collapsed.
		 */
		private Map<Integer, Boolean> mMapShowStatus = null;

		public Adapter( Activity mActivity )
		{
			super(mActivity);
			mMapShowStatus = new Hashtable<Integer, Boolean>();
		}

		@Override
		public void setData( List<VisitStockTotalY> listData )
		{
			super.setData(listData);
			mListData = listData;
			// Each new data set starts with only the first row expanded; with 5 groups, position 0
			// is open and positions 1 to 4 are collapsed.
			mMapShowStatus.clear();
			mMapShowStatus.put(0, true);
			notifyDataSetChanged();
		}

		@Override
		public View getview( int position , View convertView , ViewGroup parent )
		{
			ViewHolder vh = null;
			if (convertView == null)
			{
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_child, null);
				vh.layoutTitleExpansion = (LinearLayout)convertView.findViewById(R.id.layout_top_expansion);
				vh.imageViewExpansionDate = (ImageView)convertView.findViewById(R.id.imageView_expansion_date);
				vh.textViewExpansionDate = (TextView)convertView.findViewById(R.id.textView_expansion_date);
				vh.textViewExpansionDstatus = (TextView)convertView.findViewById(R.id.textView_expansion_dstatus);
				vh.imageViewExpansionModify = (ImageView)convertView.findViewById(R.id.imageView_expansion_modify);
				vh.imageViewExpansionDelete = (ImageView)convertView.findViewById(R.id.imageView_expansion_delete);
				vh.layoutTitleClose = (LinearLayout)convertView.findViewById(R.id.layout_top_close);
				vh.imageViewCloseDate = (ImageView)convertView.findViewById(R.id.imageView_close_date);
				vh.textViewCloseDate = (TextView)convertView.findViewById(R.id.textView_close_date);
				vh.textViewCloseDstatus = (TextView)convertView.findViewById(R.id.textView_close_dstatus);
				vh.imageViewCloseDown = (ImageView)convertView.findViewById(R.id.imageView_close_down);
				vh.layoutContent = (LinearLayout)convertView.findViewById(R.id.layout_content);
				vh.layoutContentType = (LinearLayout)convertView.findViewById(R.id.layout_content_type);
				vh.linearlayout_checktype_value = (LinearLayout)convertView.findViewById(R.id.linearlayout_checktype_value);
				vh.textView_checktype_value = (TextView)convertView.findViewById(R.id.textView_checktype_value);
				vh.textRemark = (TextView)convertView.findViewById(R.id.textView_remark_value);
				vh.gridviewPhoto = (NoScrollGridview)convertView.findViewById(R.id.gridView_photo);
				vh.layoutPhoto = (LinearLayout)convertView.findViewById(R.id.layout_photo);
				vh.textNumber = (TextView)convertView.findViewById(R.id.textView_number_value);
				vh.textFeedAge = (TextView)convertView.findViewById(R.id.textView_feed_age_value);
				vh.textUser = (TextView)convertView.findViewById(R.id.textView_user_value);
				vh.textSupervier = (TextView)convertView.findViewById(R.id.textView_superviser_value);
				vh.textLiveAmount = (TextView)convertView.findViewById(R.id.textView_live_amount_value);
				vh.textAmount = (TextView)convertView.findViewById(R.id.textView_amount_value);
				vh.textDiffAmount = (TextView)convertView.findViewById(R.id.textView_diff_amount_value);
				convertView.setTag(vh);
			}
			else
			{
				vh = (ViewHolder)convertView.getTag();
			}

			final VisitStockTotalY totalY = mListData.get(position);
			final List<PictureInfo> listPhoto = totalY.getListPhoto();
			// Each group must hold at least one record, because get(0) throws on an empty list.
			VisitStockRecordY record = totalY.getListRecord().get(0);
			final String amount = record.getAmount();
			final String differamount = record.getDifferamount();
			final String logicamount = record.getLogicamount();
			final long inventorydate = record.getInventorydate();
			// Rows are numbered in reverse order: with 4 groups, position 0 shows 4 and position 3
			// shows 1.
			final int recordNumber = mListData.size() - position;
			int feedingage = record.getFeedingage();
			String username = record.getUsername();
			String monitorName = record.getMonitorName();
			String remark = record.getRemark();
			// A null from the map is treated as collapsed, so only positions set to true open.
			Boolean bShowExpansion = mMapShowStatus.get(position);
			if (bShowExpansion != null && bShowExpansion)
			{
				vh.layoutTitleExpansion.setVisibility(View.VISIBLE);
				vh.layoutTitleClose.setVisibility(View.GONE);
				vh.layoutContent.setVisibility(View.VISIBLE);
			}
			else
			{
				vh.layoutTitleExpansion.setVisibility(View.GONE);
				vh.layoutTitleClose.setVisibility(View.VISIBLE);
				vh.layoutContent.setVisibility(View.GONE);
			}

			String dstatus = record.getDstatus();
			// Permission IDs are built from the record status; a status of "X" checks "PD-M-E-C-X"
			// for edit and "PD-M-D-C-X" for delete, and each icon is shown only when its ID is
			// enabled.
			String strFunctionID = String.format("%s-M-E-C-%s", "PD", dstatus);
			boolean bModify = mBusiness.IsFunctionEnable(strFunctionID);
			strFunctionID = String.format("%s-M-D-C-%s", "PD", dstatus);
			boolean bDelete = mBusiness.IsFunctionEnable(strFunctionID);

			if (bDelete)
			{
				vh.imageViewExpansionDelete.setVisibility(View.VISIBLE);
			}
			else
			{
				vh.imageViewExpansionDelete.setVisibility(View.GONE);
			}

			if (bModify)
			{
				vh.imageViewExpansionModify.setVisibility(View.VISIBLE);
			}
			else
			{
				vh.imageViewExpansionModify.setVisibility(View.GONE);
			}
			String param = "A";
			String key_group = "DSM";
			String type = "D";
			String name = "DT";
			// The server config key is assembled as "DSM-D-A-DT"; an empty or null value falls
			// back to "0".
			String strKey = String.format("%s-%s-%s-%s", key_group, type, param, name);
			String dateShowFormate = mBusiness.GetConfigFromServer(strKey);
			if (dateShowFormate == null || dateShowFormate.isEmpty())
			{
				dateShowFormate = Integer.toString(0);
			}
			// Both headers show the inventory date in a fixed yyyy-MM-dd format.
			String strDateShow = mBusiness.DateLong2String("yyyy-MM-dd", inventorydate);
			vh.textViewCloseDate.setText(strDateShow);
			vh.textViewExpansionDate.setText(strDateShow);
			String statusStr = mBusiness.GetStateCaption(dstatus);
			vh.textViewCloseDstatus.setText(statusStr);
			vh.textViewExpansionDstatus.setText(statusStr);
			vh.textNumber.setText(Integer.toString(recordNumber));
			vh.textFeedAge.setText(Integer.toString(feedingage));
			vh.textUser.setText(username);
			vh.textSupervier.setText(monitorName);
			vh.textLiveAmount.setText(logicamount);
			vh.textAmount.setText(amount);
			vh.textDiffAmount.setText(differamount);
			vh.textRemark.setText(remark);

			// A new photo adapter is built on every bind, so a recycled row never keeps the
			// previous group's photos; an empty list only hides the section.
			Adapter4Photo adapter4photo = new Adapter4Photo(mContext);
			adapter4photo.setData(listPhoto);
			vh.gridviewPhoto.setAdapter(adapter4photo);
			if (listPhoto == null || listPhoto.isEmpty())
			{
				vh.layoutPhoto.setVisibility(View.GONE);
			}
			else
			{
				vh.layoutPhoto.setVisibility(View.VISIBLE);
			}
			vh.gridviewPhoto.setOnItemClickListener(new OnItemClickListener()
			{

				@Override
				public void onItemClick( AdapterView<?> parent , View view , int position , long id )
				{
					try
					{
						// The photo is looked up from the group at click time; an index or path
						// failure is caught and only printed.
						PictureInfo pictureInfo = totalY.getListPhoto().get(position);
						Intent intent = new Intent(mContext, ShowPictureActivity.class);
						intent.putExtra("picture", pictureInfo.getPath());
						mContext.startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			// The check-type row appears only when the feature flag loaded by TaskInit is on; its
			// name is looked up in the loaded type codes.
			if (isShowType)
			{

				vh.linearlayout_checktype_value.setVisibility(View.VISIBLE);

				Option option4List2Info = OptionUtil.getOption4List2Info(record.getChecktype(), mListType);
				vh.textView_checktype_value.setText(option4List2Info.getName());

			}
			else
			{
				vh.linearlayout_checktype_value.setVisibility(View.GONE);
			}

			// The holder is copied to a final local so the listeners below can change this row's
			// views.
			final ViewHolder finalHolder = vh;
			OnClickListener listenerExpansion = new OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					try
					{
						// The stored state is flipped and the views are changed directly, without
						// notifyDataSetChanged, so only this row redraws; the map keeps the state
						// when the row is rebound.
						Boolean bShowExpansion = mMapShowStatus.get(position);
						if (bShowExpansion != null && bShowExpansion)
						{
							finalHolder.layoutTitleExpansion.setVisibility(View.GONE);
							finalHolder.layoutTitleClose.setVisibility(View.VISIBLE);
							finalHolder.layoutContent.setVisibility(View.GONE);
							bShowExpansion = false;
						}
						else
						{
							finalHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
							finalHolder.layoutTitleClose.setVisibility(View.GONE);
							finalHolder.layoutContent.setVisibility(View.VISIBLE);
							bShowExpansion = true;
						}
						mMapShowStatus.put(position, bShowExpansion);

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			vh.layoutTitleClose.setOnClickListener(listenerExpansion);
			vh.layoutTitleExpansion.setOnClickListener(listenerExpansion);
			vh.imageViewExpansionDelete.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick( View v )
				{
					// Ignores taps while a confirmation dialog is already open.
					if (mBuilder != null)
					{
						return;
					}
					mBuilder = new AlertDialog.Builder(mBaseContext);
					mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_delete_record))
							.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick( DialogInterface dialog , int which )
								{
									// The guard is cleared as soon as the user confirms, before
									// the background work starts.
									mBuilder = null;
									new AsyncTask<Void, Integer, Boolean>()
									{

										private String mErrorCode = "";

										@Override
										protected void onPreExecute()
										{
											showWaitingDialog(false);
										}

										@Override
										protected Boolean doInBackground( Void... params )
										{
											boolean result = false;
											try
											{
												// Every record in the group is flagged as deleted
												// and not new before upload, so the server and local
												// stores see a deletion of the existing rows.
												for (VisitStockRecordY li : totalY.getListRecord())
												{
													li.setNewRecord("false");
													li.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
												}
												// The local save runs only after a successful
												// upload, and the final result reflects that local
												// save. The picture upload is queued on the service
												// thread pool only when the binder is connected.
												result = mBusiness.Y_UploadVisitStockRecord(totalY);
												if (result)
												{
													result = mBusiness.Y_AddVisitStockRecord(totalY);
													if (mBinder != null)
													{
														mBinder.execute(new Runnable()
														{

															@Override
															public void run()
															{
																MBusinessManager.getInstance().UploadPicture();
															}
														});
													}
												}
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											return result;
										}

										@Override
										protected void onPostExecute( Boolean result )
										{
											try
											{
												// A null result is treated as failure, the same as
												// false.
												if (result == null || !result)
												{
													Toast toast = Toast.makeText(VisitChildInfoActivity.this, "删除猪群盘点信息失败", Toast.LENGTH_SHORT);
													toast.show();
												}
												else
												{
													Toast toast = Toast.makeText(VisitChildInfoActivity.this, "删除猪群盘点信息成功", Toast.LENGTH_SHORT);
													toast.show();
													// On success the list is reloaded, which also resets
													// the rows to only the first one expanded.
													new TaskInit().execute();
												}
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											finally
											{
												// The waiting dialog shown in onPreExecute is hidden
												// on both outcomes, even if showing the toast
												// throws.
												hideWaitingDialog();
											}
										}
									}.execute();
								}
							}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick( DialogInterface dialog , int which )
								{
									// Cancelling clears the guard so delete can be tapped again.
									mBuilder = null;
								}
							}).setCancelable(false).create().show();
				}
			});

			vh.imageViewExpansionModify.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick( View v )
				{
					try
					{
						// Edit does nothing when the screen was opened without a contract ID.
						if (mContractIDInput == null)
						{
							return;
						}
						VisitStockRecordY visitStockRecordY = totalY.getListRecord().get(0);

						String inventId = visitStockRecordY.getInventId();

						Intent intent = new Intent(VisitChildInfoActivity.this, VisitChildEditActivity.class);
						intent.putExtra("contractID4Web", visitStockRecordY.getContractid());
						intent.putExtra("feederID4Web", visitStockRecordY.getFarmerid());
						intent.putExtra("inventid", inventId);
						// Sends the same reverse-order number that the row displays.
						intent.putExtra("recordNumber", mListData.size() - position);
						// Uses request code 20, shared with the add screen; onActivityResult
						// reloads on RESULT_OK.
						startActivityForResult(intent, 20);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			return convertView;
		}

		/**
		 * Cached in each row view's tag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder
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

			public LinearLayout layoutContentType = null;
			public TextView textRemark = null;
			public NoScrollGridview gridviewPhoto = null;
			public LinearLayout layoutPhoto = null;

			public TextView textNumber = null;
			public TextView textFeedAge = null;
			public TextView textUser = null;
			public TextView textSupervier = null;
			public TextView textLiveAmount = null;
			public TextView textAmount = null;
			public TextView textDiffAmount = null;

			public LinearLayout linearlayout_checktype_value;
			public TextView textView_checktype_value;
		}
	}

	/**
	 * Loads the list for the current farmer and contract; it is run on create, after add or edit
	 * returns OK, and after a successful delete.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The header caption and the click handlers are set again on every run; they replace
			// the earlier listeners and have the same behaviour.
			mTextViewCaption.setText("猪群盘点详情");
			mImageViewLeft.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// Leaving through the back icon always reports RESULT_OK to the caller.
					setResult(RESULT_OK);
					finish();
				}
			});
			mButtonNewAdd.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					Intent intent = new Intent(VisitChildInfoActivity.this, VisitChildAddActivity.class);
					intent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFarmerIDInput);
					intent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, mContractIDInput);
					startActivityForResult(intent, 20);
				}
			});
			VisitChildInfoActivity.this.showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground( Void... params )
		{
			try
			{
				// The download goes first so the local query below reads fresh records; if it
				// throws, the later loads still run on the local data.
				try
				{
					// The download goes first so the local query below reads fresh records; if it
					// throws, the later loads still run on the local data.
					mBusiness.Y_DownloadVisitStockRecord(mFarmerIDInput, mContractIDInput, lTimeInActivity);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// The flag and the type codes are loaded before the adapter is created, so getview
				// sees them on its first bind.
				isShowType = mBusiness.IsFunctionEnable("APP-PigInventory-ShowType");

				mListType = mBusiness.GetSystemCode("pandian_type");

				// Records are fetched by contract ID with the fixed code 101; the farmer ID is
				// used only by the download above.
				listTotal = mBusiness.GetStockRecordByContract(mContractIDInput, Integer.toString(101));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Always returns false; onPostExecute ignores the value and always builds the list.
			return false;
		}

		@Override
		protected void onPostExecute( Boolean result )
		{
			super.onPostExecute(result);
			// Returns without hiding the dialog or touching views when onDestroy has already
			// nulled the list view.
			if (mListViewVisitCount == null)
			{
				return;
			}
			VisitChildInfoActivity.this.hideWaitingDialog();
			// A fresh adapter per load resets all expansion state.
			Adapter adapter = new Adapter(VisitChildInfoActivity.this);
			adapter.setData(listTotal);
			mListViewVisitCount.setAdapter(adapter);
		}
	}

	/**
	 * Reports no items, a null item and an id of zero for every position, so a list using it shows
	 * no rows.
	 */
	private class AdapterItem extends BaseAdapter
	{

		private Context mContext = null;

		@Override
		public int getCount()
		{
			return 0;
		}

		@Override
		public Object getItem( int position )
		{
			return null;
		}

		@Override
		public long getItemId( int position )
		{
			return 0;
		}

		@Override
		public View getView( int position , View convertView , ViewGroup parent )
		{
			LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_count_info_item, null);
			return null;
		}
	}

}
