/*
 * Shows the delivery plans of one contract as a list of collapsible cards and lets the user add,
 * edit, delete, ship or cancel shipment of each plan. The feeder and contract ids arrive as Intent
 * extras. TaskInit downloads plans, materials and prices, stores the contract status and lock time
 * in activity fields, then binds AdapterSendPlan, whose rows each hold a nested AdapterFood item
 * list and a photo grid. Row icons either start child screens with request code 20 or run
 * background tasks. Child screens that return RESULT_OK, finished deletions and successful
 * shipment cancellations all rerun TaskInit. TaskContract opens the feed reference report, and
 * TaskUnSendFood sends unSendFoodParam after UnSendFoodConfirmListener has set its id.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.report.FeedReferenceDetailActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送信息列表
 * 
 */
public class SendPlanOfFoodInfoActivity extends BaseActivity
{
	/**
	 * Intent extra key for the feeder id; it is read in onCreate and passed on to the add, edit
	 * and send screens.
	 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB	= "feeder_id_4_web";
	/**
	 * Intent extra key for the contract id; it selects which contract's plans are downloaded and
	 * which contract is looked up.
	 */
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB	= "contract_id_4_web";
	private TextView mTextViewCaption							= null;
	private ImageView mImageViewLeft							= null;
	private ListView mListViewSendPlan							= null;
	private Button mButtonAdd									= null;
	private IBusiness mBusiness									= null;
	private String mFeederID4WebInput							= null;
	private String mContractID4WebInput							= null;
	private ContractTotal mContractTotal						= null;
	/**
	 * Whether the add button may open the add screen. TaskInit sets it from the contract status,
	 * and status numbers outside 1 to 8 keep the last value, which starts as true.
	 */
	private boolean mBCanAdd									= true;
	/**
	 * Display name of the contract status, used in the toast when adding is refused.
	 */
	private String strContractDstatus							= null;
	/**
	 * Bills whose pick date is below this value are treated as carried over, and the delete, edit,
	 * send and cancel-shipment icons refuse to act on them.
	 */
	private long lLockDate										= 0;
	/**
	 * Start of the download window: one day before the time passed in by the caller, computed in
	 * onCreate.
	 */
	private long lTimeInActivity								= 0;
	private HttpResultFeedReference httpResultFeedReference		= null;
	private boolean isK3										= false;
	private ImageView imageView_right;
	/**
	 * Boxed flag taken from the permission map. Every use checks for null first, so a missing
	 * entry behaves as false.
	 */
	private Boolean isSendFoodShow;// 是否有发货功能
	private ContractInfo mContractInfo;
	/**
	 * Status options for picking plans. They are loaded in TaskInit.onPreExecute and used by the
	 * row adapter to turn a status code into its display name.
	 */
	private List<Option> options;
	/**
	 * Parameter for the cancel-shipment call, shared across the activity.
	 * UnSendFoodConfirmListener sets its id just before it starts TaskUnSendFood, which is why the
	 * field is package-visible.
	 */
	BaseParam unSendFoodParam;

	private boolean isPackType = false;// 是否显示品种包装
	/**
	 * Package type options; each row shows the name of the option whose id matches the plan's
	 * packaging type.
	 */
	private List<Option> packageTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.layout_activity_send_plan_of_food_info);
			mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
			imageView_right = (ImageView) findViewById(R.id.imageView_right);

			// 标题
			mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
			mListViewSendPlan = (ListView) findViewById(R.id.listView_plan);
			mButtonAdd = (Button) findViewById(R.id.button_add);
			Intent intent = getIntent();
			mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			// Subtracts 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, from the caller's time. If
			// the extra is absent, the default of 1 gives -86,399,999.
			lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L) - 24 * 60 * 60 * 1000;

			mBusiness = MBusinessManager.getInstance();
			unSendFoodParam = new BaseParam<>();
			// Initial load. The same task runs again after every child screen or action that
			// changes the plans.
			new TaskInit().execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If building the screen fails at any point, the screen closes instead of staying half
			// wired.
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Releases the view and business references and returns the flags and times to their
		// declared defaults.
		mTextViewCaption = null;
		mImageViewLeft = null;
		mListViewSendPlan = null;
		mButtonAdd = null;
		mBusiness = null;
		mFeederID4WebInput = null;
		mContractID4WebInput = null;
		mContractTotal = null;
		mBCanAdd = true;
		strContractDstatus = null;
		lLockDate = 0;
		lTimeInActivity = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK triggers a reload. The request code is not checked, so any child screen
		// that returns OK refreshes the list.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		try
		{
			new TaskInit().execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Reports RESULT_OK to the screen that started this one, whether or not anything changed.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * Loads all data for the screen. onPreExecute runs on the UI thread and wires the header and
	 * add button, doInBackground downloads data and fills the shared fields, and onPostExecute
	 * installs a new row adapter. Because a reload replaces the adapter, the expanded state of the
	 * rows resets.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Plans of the contract, filled in the background and handed to the adapter afterwards.
		 */
		private List<SendingPlanOfFeedsTotal> mListSendPlan = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			try
			{
				// The waiting dialog stays up until onPostExecute hides it, or until the catch
				// below cancels the task.
				showWaitingDialog(false);
				// These two lookups run on the UI thread before the background step, so both
				// values are set before any row is bound.
				options = mBusiness.GetSystemCode("picking_plan_status");
				isK3 = mBusiness.IsFunctionEnable("APP-ShowSyncK3", false);
				// Listeners are set again on every reload; each new one replaces the previous one.
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onBackPressed();
					}
				});

				mButtonAdd.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Checks run in this order. If no contract is loaded yet, nothing happens.
						// If the status is C10 and function CT-M-D-C10-ADD is enabled, a
						// not-yet-approved toast appears. If the contract status forbids adding, a
						// toast shows the status name. If the contract id is empty, nothing
						// happens. Otherwise the add screen opens.
						boolean result = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
						if (mContractInfo == null)
							return;
						else if (mContractInfo.getCheckdstatus().equals("C10") && result)
						{
							Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
							return;
						}
						if (! mBCanAdd)
						{
							Toast.makeText(SendPlanOfFoodInfoActivity.this, strContractDstatus + "状态无法新增报料申请", Toast.LENGTH_SHORT).show();
							return;
						}

						if ((mContractID4WebInput == null) || mContractID4WebInput.isEmpty())
						{
							return;
						}

						Intent intent = new Intent(SendPlanOfFoodInfoActivity.this, SendPlanOfFoodAddActivity.class);
						intent.putExtra("feederID4Web", mFeederID4WebInput);
						intent.putExtra("contractID4Web", mContractID4WebInput);
						// Request code 20 is shared with the edit and send screens;
						// onActivityResult reloads the list when the result is RESULT_OK.
						startActivityForResult(intent, 20);
					}
				});

				// 饲喂报表
				Boolean aBoolean = Permission.C_MAP_PERMISSION.get("MenuCanEnterFeedReferenceReport");
				// The right icon is made visible and wired only when the permission map holds true
				// for the feed reference report.
				if (aBoolean != null && aBoolean)
				{
					imageView_right.setVisibility(View.VISIBLE);

					imageView_right.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							new TaskContract().execute();
						}
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// onPostExecute is not called for a cancelled task, so the dialog is hidden here.
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean bRet = false;

			try
			{
				// Lock time that the row icons compare with each bill's pick date.
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
				// Downloads plans for this feeder and contract starting at lTimeInActivity, then
				// materials and price history, before the local reads below.
				mBusiness.Y_DownloadSendingPlanOfFeeds(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
				mBusiness.Y_DownloadMaterielInfo();
				mBusiness.H_DownloadMaterielPriceHistory();
				// This may yield null if the permission map has no entry; every later use checks
				// for that.
				isSendFoodShow = Permission.C_MAP_PERMISSION.get("FuncDeliverGoods");
				packageTypes = mBusiness.Y_GetPackageType();
				// The packaging line in each row is shown only when function SL-YF-BZ is enabled
				// with the second argument "2".
				isPackType = mBusiness.IsFunctionEnable("SL-YF-BZ", "2");

				mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
				// If the contract info is null, the add button does nothing, and the plan read
				// below throws, so this step ends with false.
				mContractInfo = mContractTotal.getContractInfo();
				if (mContractInfo != null)
				{
					String contractStatus = mContractInfo.getDstatus();
					// The status string is parsed as an integer. Statuses 1, 7 and 8 forbid
					// adding, and 2 to 6 allow it. Any other number leaves mBCanAdd and
					// strContractDstatus unchanged. A non-numeric string throws, so this step ends
					// with false.
					switch (Integer.parseInt(contractStatus))
					{
						case 1:// 待签订
							mBCanAdd = false;
							strContractDstatus = "待签订";
							break;
						case 2:// 待审核
							mBCanAdd = true;
							strContractDstatus = "待审核";
							break;
						case 3:// 待送苗
							mBCanAdd = true;
							strContractDstatus = "待送苗";
							break;
						case 4:// 饲喂中
							mBCanAdd = true;
							strContractDstatus = "饲喂中";
							break;
						case 5:// 待出栏
							mBCanAdd = true;
							strContractDstatus = "待出栏";
							break;
						case 6:// 待结算
							mBCanAdd = true;
							strContractDstatus = "待结算";
							break;
						case 7:// 结算
							mBCanAdd = false;
							strContractDstatus = "结算";
							break;
						case 8:// 结束
							mBCanAdd = false;
							strContractDstatus = "结束";
							break;
					}
				}
				// Plans are read by the id of mContractInfo, not by the web id passed in.
				mListSendPlan = mBusiness.Y_GetSendIngPlanOfFeedsByContract(mContractInfo.getId());

				// Reached only if every step above succeeded. Any exception leaves the result
				// false, and the list is not rebuilt.
				bRet = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);

			try
			{
				// On false, any adapter already in place stays; the dialog is hidden either way.
				if (result != null)
				{
					if (result)
					{
						AdapterSendPlan adapterSendPlan = new AdapterSendPlan(SendPlanOfFoodInfoActivity.this);
						adapterSendPlan.setData(mListSendPlan);
						mListViewSendPlan.setAdapter(adapterSendPlan);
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
	}

	/**
	 * Adapter for the plan rows. Each row is a card whose header shows the date and status and
	 * whose body shows address, supplier, driver, totals, items, photos, packaging and K3 sync.
	 * The action icons depend on permissions, the status name and the send permission.
	 */
	class AdapterSendPlan extends BaseAdapter
	{
		private Activity mActivity						= null;
		private List<SendingPlanOfFeedsTotal> mListData	= null;
		/**
		 * Expanded state by list position; a missing entry means collapsed.
		 */
		private Map<Integer, Boolean> mMapShowStatus	= null;

		public AdapterSendPlan(Activity activity)
		{
			mActivity = activity;
			mMapShowStatus = new HashMap<Integer, Boolean>();
		}

		public void setData(List<SendingPlanOfFeedsTotal> data)
		{
			mListData = data;

			// A new data set expands only the first row. For example, with three plans, row 0
			// opens and rows 1 and 2 show only the closed header.
			mMapShowStatus.clear();
			mMapShowStatus.put(0, true);

			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			int iRet = 0;

			try
			{
				// A null list throws here and is caught, so the count becomes 0 and the list shows
				// nothing.
				iRet = mListData.size();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return iRet;
		}

		@Override
		public SendingPlanOfFeedsTotal getItem(int location)
		{
			SendingPlanOfFeedsTotal sptRet = null;

			try
			{
				// An out-of-range position is caught here and also returns null.
				sptRet = mListData.get(location);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return sptRet;
		}

		@Override
		public long getItemId(int id)
		{
			// Every row reports id 0; nothing here relies on item ids.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View viewRet = null;

			try
			{
				ViewHolder4RecvDrug holder = null;
				// A new view gets a holder with each child view looked up once. A recycled view
				// reuses the holder from its tag, so everything below sets every field again,
				// because the view still shows the previous row's values.
				if (convertView == null)
				{
					viewRet = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_food_plan_info, null);
					holder = new ViewHolder4RecvDrug();

					holder.layoutTitleExpansion = (LinearLayout) viewRet.findViewById(R.id.layout_top_expansion);
					holder.imageViewExpansionDate = (ImageView) viewRet.findViewById(R.id.imageView_expansion_date);
					holder.textViewExpansionDate = (TextView) viewRet.findViewById(R.id.textView_expansion_date);
					holder.textViewExpansionDstatus = (TextView) viewRet.findViewById(R.id.textView_expansion_dstatus);
					holder.imageViewExpansionModify = (ImageView) viewRet.findViewById(R.id.imageView_expansion_modify);
					holder.imageViewExpansionDelete = (ImageView) viewRet.findViewById(R.id.imageView_expansion_delete);
					holder.imageViewExpansionSendFood = (ImageView) viewRet.findViewById(R.id.imageView_expansion_send_food);
					holder.imageViewExpansionUnSendFood = (ImageView) viewRet.findViewById(R.id.imageView_expansion_un_send_food);

					holder.layoutTitleClose = (LinearLayout) viewRet.findViewById(R.id.layout_top_close);
					holder.imageViewCloseDate = (ImageView) viewRet.findViewById(R.id.imageView_close_date);
					holder.textViewCloseDate = (TextView) viewRet.findViewById(R.id.textView_close_date);
					holder.textViewCloseDstatus = (TextView) viewRet.findViewById(R.id.textView_close_dstatus);
					holder.imageViewCloseDown = (ImageView) viewRet.findViewById(R.id.imageView_close_down);

					holder.layoutContent = (LinearLayout) viewRet.findViewById(R.id.layout_content);
					holder.textViewContentAddress = (TextView) viewRet.findViewById(R.id.textView_content_address);
					holder.textViewContentAddressValue = (TextView) viewRet.findViewById(R.id.textView_content_address_value);
					holder.textViewContentSupplier = (TextView) viewRet.findViewById(R.id.textView_content_supplier);
					holder.textViewContentSupplierValue = (TextView) viewRet.findViewById(R.id.textView_content_supplier_value);
					holder.textViewContentDriver = (TextView) viewRet.findViewById(R.id.textView_content_driver);
					holder.textViewContentDriverValue = (TextView) viewRet.findViewById(R.id.textView_content_driver_value);
					holder.textViewContentTotalValue = (TextView) viewRet.findViewById(R.id.textView_content_total_value);
					holder.textViewContentTotal = (TextView) viewRet.findViewById(R.id.textView_content_total);

					holder.layoutContentSendTotal = (LinearLayout) viewRet.findViewById(R.id.layout_content_send_total);
					holder.textViewContentSendTotalValue = (TextView) viewRet.findViewById(R.id.textView_content_send_total_value);
					holder.textViewContentSendTotal = (TextView) viewRet.findViewById(R.id.textView_content_send_total);

					holder.textViewContentRemark = (TextView) viewRet.findViewById(R.id.textView_content_remark);
					holder.textViewContentRemarkValue = (TextView) viewRet.findViewById(R.id.textView_content_remark_value);
					holder.textViewContentWarehouse = (TextView) viewRet.findViewById(R.id.textView_content_warehouse);
					holder.textViewContentWarehouseValue = (TextView) viewRet.findViewById(R.id.textView_content_warehouse_value);
					holder.layoutContentPhoto = (LinearLayout) viewRet.findViewById(R.id.layout_content_photo);
					holder.listViewContentFood = (NoScrollListview) viewRet.findViewById(R.id.listView_content_food);
					holder.gridviewContentPhoto = (NoScrollGridview) viewRet.findViewById(R.id.gridView_content_photo);

					holder.layout_content_type_pack = (LinearLayout) viewRet.findViewById(R.id.layout_content_type_pack);
					holder.textView_content_type_pack_value = (TextView) viewRet.findViewById(R.id.textView_content_type_pack_value);
					holder.ll_isK3 = viewRet.findViewById(R.id.ll_isK3);
					holder.textView_content_type_K3_value = viewRet.findViewById(R.id.textView_content_type_K3_value);
					viewRet.setTag(holder);
				}
				else
				{
					viewRet = convertView;
					holder = (ViewHolder4RecvDrug) viewRet.getTag();
				}

				final ViewHolder4RecvDrug finalHolder = holder;

				// Applies the stored expanded state, because a recycled view may still carry
				// another row's visibility.
				Boolean bShow = mMapShowStatus.get(position);
				if ((bShow != null) && bShow)
				{
					holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
					holder.layoutTitleClose.setVisibility(View.GONE);
					holder.layoutContent.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutTitleExpansion.setVisibility(View.GONE);
					holder.layoutTitleClose.setVisibility(View.VISIBLE);
					holder.layoutContent.setVisibility(View.GONE);
				}

				SendingPlanOfFeedsTotal total = getItem(position);
				final SendingPlanOfFeedsTotal finalTotal = total;

				SendingPlanOfFeeds recSendingPlan = total.getRecord();
				List<SendingPlanOfFeedsItem> listFood = total.getListItem();
				List<PictureInfo> listPhoto = total.getListPhoto();

				final long lBillDate = recSendingPlan.getPickdate();
				String strAddress = recSendingPlan.getAddress();
				String strSupplier = recSendingPlan.getSuplier();
				String strDriver = recSendingPlan.getUsername();
				String strDstatus = recSendingPlan.getDstatus();
				String strRemark = recSendingPlan.getRemark();
				double dFoodTotal = 0;
				String strFoodMainUnit = null;
				// Planned total: sums each item's amount, skipping null entries, and labels the
				// sum with the first item's main unit. For example, amounts "1.5" and "2" with
				// unit kg give "3.50kg".
				if ((listFood != null) && ! listFood.isEmpty())
				{
					strFoodMainUnit = listFood.get(0).getMainunit();
					for (SendingPlanOfFeedsItem spoi : listFood)
					{
						if (spoi == null)
							continue;
						dFoodTotal = Arith.add(dFoodTotal, Arith.parseD(spoi.getAmount()));
					}
				}

				double dSendFoodTotal = 0;
				String strSendFoodMainUnit = null;
				// Same sum over the sent amounts; a total of 0 or less is shown as "-".
				if ((listFood != null) && ! listFood.isEmpty())
				{
					strSendFoodMainUnit = listFood.get(0).getMainunit();
					for (SendingPlanOfFeedsItem spoi : listFood)
					{
						if (spoi == null)
							continue;
						dSendFoodTotal = Arith.add(dSendFoodTotal, Arith.parseD(spoi.getSendamount()));
					}
				}

				// Permission keys are built from the status: for status S, editing needs
				// "YHSQ-M-E-C-S" and deleting needs "YHSQ-M-D-C-S".
				boolean bCanModify = mBusiness.IsFunctionEnable(String.format("%s-M-E-C-%s", "YHSQ", strDstatus));
				String strDeleteFunction = String.format("%s-M-D-C-%s", "YHSQ", strDstatus);
				boolean bCanDelete = mBusiness.IsFunctionEnable(strDeleteFunction);
				// The expanded and closed headers show the same date, so the row reads the same in
				// either state.
				String strDate = mBusiness.DateLong2String("yyyy-MM-dd", lBillDate);
				holder.textViewCloseDate.setText(strDate);
				holder.textViewExpansionDate.setText(strDate);

				holder.textViewContentWarehouseValue.setText(recSendingPlan.getWarehousename());

				// 未匹配到状态名称时沿用权限键文本
				String strDstatusName = strDeleteFunction;
				// Scans every option; if several options share the id, the last one wins.
				for (Option option : options)
				{
					if (option.getId().equals(strDstatus))
					{
						strDstatusName = option.getName();
					}
				}
				holder.textViewCloseDstatus.setText(strDstatusName);
				holder.textViewExpansionDstatus.setText(strDstatusName);
				holder.textViewContentAddressValue.setText(strAddress);
				holder.textViewContentSupplierValue.setText(strSupplier);
				String strPackageTypeName = "";
				// A driver stored as the literal text "null" is treated like a missing one.
				if (NullUtil.isNull(strDriver) || strDriver.equals("null"))
				{
					holder.textViewContentDriverValue.setText("");
				}
				else
				{
					holder.textViewContentDriverValue.setText(strDriver);
				}

				holder.textViewContentTotalValue.setText(String.format("%.02f%s", dFoodTotal, strFoodMainUnit));
				if (dSendFoodTotal <= 0)
					holder.textViewContentSendTotalValue.setText("-");
				else
					holder.textViewContentSendTotalValue.setText(String.format("%.02f%s", dSendFoodTotal, strSendFoodMainUnit));
				holder.textViewContentRemarkValue.setText(strRemark);

				// The displayed status name decides this, not the status code. If the send
				// permission is on and the status reads 待发货 (awaiting shipment), the ship icon
				// appears and the edit and delete icons are hidden, even if their permissions
				// allow them.
				if (isSendFoodShow != null && holder.textViewExpansionDstatus.getText().equals("待发货") && isSendFoodShow)
				{
					holder.imageViewExpansionSendFood.setVisibility(View.VISIBLE);
					bCanModify = false;
					bCanDelete = false;
				}
				else
				{
					holder.imageViewExpansionSendFood.setVisibility(View.GONE);
				}

				// If the status reads 已发货 (shipped) and the send permission is on, the
				// cancel-shipment icon appears.
				if (isSendFoodShow != null && holder.textViewExpansionDstatus.getText().equals("已发货") && isSendFoodShow)
				{
					holder.imageViewExpansionUnSendFood.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.imageViewExpansionUnSendFood.setVisibility(View.GONE);
				}

				if (bCanDelete)
				{
					holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.imageViewExpansionDelete.setVisibility(View.GONE);
				}

				if (bCanModify)
				{
					holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.imageViewExpansionModify.setVisibility(View.GONE);
				}

				// Builds the item list for the nested adapter. It drops deleted items and items
				// whose amount is missing, empty or below 0.000005; for example, "0" and "" are
				// dropped and "0.01" is kept.
				List<SendingPlanOfFeedsItem> listFoodForAdapter = new ArrayList<SendingPlanOfFeedsItem>();
				// A null item list leaves the item list empty.
				if (listFood != null)
				for (SendingPlanOfFeedsItem planOfFeedsItem : listFood)
				{
					String strDelFlag = planOfFeedsItem.getDelFlag();
					if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(strDelFlag))
					{
						continue;
					}
					else
					{
					    String amount = planOfFeedsItem.getAmount();
						double dBalance = - 1;
						if ((amount != null) && ! amount.isEmpty())
							dBalance = Arith.parseD(amount);
						// A missing or empty amount keeps -1, so it fails this test as well.
						if (dBalance < 0.000005)
							continue;
					}

					listFoodForAdapter.add(planOfFeedsItem);
				}
				// A new nested adapter is made on every bind, because the nested list view may
				// have belonged to another row.
				AdapterFood adapterFood = new AdapterFood(mActivity);
				adapterFood.setData(listFoodForAdapter);
				holder.listViewContentFood.setAdapter(adapterFood);

				// The photo area is hidden when the list is null or empty, but the grid adapter
				// still receives the list.
				if ((listPhoto == null) || listPhoto.isEmpty())
				{
					holder.layoutContentPhoto.setVisibility(View.GONE);
				}
				else
				{
					holder.layoutContentPhoto.setVisibility(View.VISIBLE);
				}
				Adapter4Photo adapterPhoto = new Adapter4Photo(mActivity);
				adapterPhoto.setData(listPhoto);
				holder.gridviewContentPhoto.setAdapter(adapterPhoto);
				holder.gridviewContentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int location, long id)
					{
						try
						{
							// Looks up the photo at the tapped position in the plan's list and
							// opens it full screen by its path.
							List<PictureInfo> listInfo = finalTotal.getListPhoto();
							PictureInfo pictureInfo = listInfo.get(location);

							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				// Either header toggles this row. The listener changes the body and headers
				// directly and records the new state, so the row keeps that state when it scrolls
				// back into view.
				View.OnClickListener openListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							Boolean bCurShow = mMapShowStatus.get(position);
							if ((bCurShow != null) && bCurShow)
							{
								finalHolder.layoutTitleExpansion.setVisibility(View.GONE);
								finalHolder.layoutTitleClose.setVisibility(View.VISIBLE);
								finalHolder.layoutContent.setVisibility(View.GONE);
								bCurShow = false;
							}
							else
							{
								finalHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
								finalHolder.layoutTitleClose.setVisibility(View.GONE);
								finalHolder.layoutContent.setVisibility(View.VISIBLE);
								bCurShow = true;
							}
							mMapShowStatus.put(position, bCurShow);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				};

				holder.layoutTitleClose.setOnClickListener(openListener);
				holder.layoutTitleExpansion.setOnClickListener(openListener);
				holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Bills dated before the lock time cannot be deleted. For example, a pick
						// date one day before lLockDate shows the carried-over toast and no
						// dialog.
						if (lBillDate < lLockDate)
							Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
						else
						{
							new AlertDialog.Builder(mActivity).setTitle(R.string.alert_title_prompt).setMessage(R.string.static_remind_delete)
									.setPositiveButton(R.string.static_ensure, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											try
											{
												// Deletion marks the plan and each of its items as
												// an existing record flagged as deleted, then
												// uploads the plan. Only if the upload succeeds does
												// it save the plan locally and upload pending
												// pictures.
												new AsyncTask<Integer, Integer, Boolean>()
												{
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
														boolean bRet = false;

														try
														{
															SendingPlanOfFeeds recSFP = finalTotal.getRecord();
															List<SendingPlanOfFeedsItem> listSFPI = finalTotal.getListItem();

															recSFP.setNewRecord("false");
															recSFP.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
															for (SendingPlanOfFeedsItem spoi : listSFPI)
															{
																if (spoi == null)
																	continue;
																spoi.setNewRecord("false");
																spoi.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
															}

															bRet = mBusiness.Y_UploadSendingPlanOfFeeds(finalTotal);
															if (bRet)
															{
																// The result of the local save replaces the upload
																// result, so both must succeed for the success toast
																// to appear.
																bRet = mBusiness.Y_AddSendingPlanOfFeeds(finalTotal);
																mBusiness.UploadPicture();
															}
														}
														catch (Exception e)
														{
															e.printStackTrace();
														}

														return bRet;
													}

													@Override
													protected void onPostExecute(Boolean aBoolean)
													{
														try
														{
															if ((aBoolean != null) && aBoolean)
																Toast.makeText(SendPlanOfFoodInfoActivity.this, getString(R.string.spof_del_success), Toast.LENGTH_SHORT).show();
															else
																Toast.makeText(SendPlanOfFoodInfoActivity.this, getString(R.string.spof_del_defeat), Toast.LENGTH_SHORT).show();
															hideWaitingDialog();
															// The list reloads after both success and failure.
															new TaskInit().execute();
														}
														catch (Exception e)
														{
															e.printStackTrace();
														}
														finally
														{
															// Hides the dialog again in case the toast or the
															// reload threw before the earlier call.
															hideWaitingDialog();
														}
													}
												}.execute();
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialogInterface, int i)
										{
										}
									}).show();
						}
					}
				});

				holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						try
						{
							if (lBillDate < lLockDate)
								Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
							else
							{
								// After the same lock check, opens the edit screen with the plan
								// id and request code 20.
								if ((mContractID4WebInput == null) || mContractID4WebInput.equals(- 1))
									return;

								SendingPlanOfFeeds recSPO = finalTotal.getRecord();
								Intent intent = new Intent(SendPlanOfFoodInfoActivity.this, SendPlanOfFoodEditActivity.class);
								intent.putExtra("contractID", mContractID4WebInput);
								intent.putExtra("feederID", mFeederID4WebInput);
								intent.putExtra("sendingID", recSPO.getId());
								startActivityForResult(intent, 20);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				// 发货计划新加总计
				if (isSendFoodShow != null && isSendFoodShow)
				{
					// The sent-total line appears only when the send permission is on.
					holder.layoutContentSendTotal.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutContentSendTotal.setVisibility(View.GONE);
				}
				// 待发货状态下,发货功能
				if (isSendFoodShow != null && isSendFoodShow)
				{
					// Unless the bill is before the lock time, opens the send screen with the plan
					// id and the whole plan under C_PARAM_DATA.
					holder.imageViewExpansionSendFood.setOnClickListener(view ->
					{
						try
						{
							if (lBillDate < lLockDate)
							{
								Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
							}
							else
							{
								if ((mContractID4WebInput == null) || mContractID4WebInput.equals(- 1))
									return;

								SendingPlanOfFeeds recSPO = finalTotal.getRecord();
								Intent intent = new Intent(SendPlanOfFoodInfoActivity.this, SendPlanOfFoodSendActivity.class);
								intent.putExtra("contractID", mContractID4WebInput);
								intent.putExtra("feederID", mFeederID4WebInput);
								intent.putExtra("sendingID", recSPO.getId());
								intent.putExtra("C_PARAM_DATA", finalTotal);
								startActivityForResult(intent, 20);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					});
				}

				if (isSendFoodShow != null && isSendFoodShow)
				{
					// Asks for confirmation first. The confirm listener puts the plan id into
					// unSendFoodParam and starts TaskUnSendFood. Inside this lambda, this refers
					// to the adapter, which is what the cancel listener takes.
					holder.imageViewExpansionUnSendFood.setOnClickListener(view ->
					{
						try
						{
							if (lBillDate < lLockDate)
							{
								Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
							}
							else
							{
								new AlertDialog.Builder(mActivity).setTitle(R.string.alert_title_prompt)
										.setMessage("确定要取消发货吗？")
										.setPositiveButton(R.string.static_ensure,
												new UnSendFoodConfirmListener(SendPlanOfFoodInfoActivity.this, recSendingPlan))
										.setNegativeButton("取消", new UnSendFoodCancelListener(this)).show();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					});
				}

				// 品种包装文字
				for (Option option : packageTypes)
				{
					// Finds the packaging name by matching the plan's packaging type to an option
					// id; if nothing matches, the name stays empty.
					if (NullUtil.isNotNull(recSendingPlan.getTypePackaging())
							&& recSendingPlan.getTypePackaging().equals(option.getId()))
					{
						strPackageTypeName = option.getName();
					}
				}
				if (isPackType)
				{
					holder.layout_content_type_pack.setVisibility(View.VISIBLE);
					holder.textView_content_type_pack_value.setText(strPackageTypeName);
				}
				else
				{
					holder.layout_content_type_pack.setVisibility(View.GONE);
				}

				// 发货计划类型判断是否显示K3提交
				if (isK3)
				{
					// The K3 sync field shows 是 (yes) for "1", 否 (no) for any other value, and "-"
					// when the value is absent.
					holder.ll_isK3.setVisibility(View.VISIBLE);
					if (NullUtil.isNotNull(recSendingPlan.getSyncK3()))
					{
						if (recSendingPlan.getSyncK3().equals("1"))
						{
							holder.textView_content_type_K3_value.setText("是");
						}
						else
						{
							holder.textView_content_type_K3_value.setText("否");
						}
					}
					else
					{
						holder.textView_content_type_K3_value.setText("-");
					}

				}
				else
				{
					holder.ll_isK3.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				// If binding a row fails at any point, the whole activity finishes and this row's
				// view is returned as null.
				e.printStackTrace();
				mActivity.finish();
				viewRet = null;
			}

			return viewRet;
		}

		/**
		 * Holds the child views of one plan row; they are looked up once, when the view is
		 * inflated.
		 */
		private class ViewHolder4RecvDrug
		{
			public LinearLayout layoutTitleExpansion			= null;
			public ImageView imageViewExpansionDate				= null;
			public TextView textViewExpansionDate				= null;
			public TextView textViewExpansionDstatus			= null;
			public ImageView imageViewExpansionModify			= null;
			public ImageView imageViewExpansionDelete			= null;
			public ImageView imageViewExpansionSendFood			= null;
			public ImageView imageViewExpansionUnSendFood		= null;

			public LinearLayout layoutTitleClose				= null;
			public ImageView imageViewCloseDate					= null;
			public TextView textViewCloseDate					= null;
			public TextView textViewCloseDstatus				= null;
			public ImageView imageViewCloseDown					= null;

			public LinearLayout layoutContent					= null;
			public TextView textViewContentAddress				= null;
			public TextView textViewContentAddressValue			= null;
			public TextView textViewContentSupplier				= null;
			public TextView textViewContentSupplierValue		= null;
			public TextView textViewContentDriver				= null;
			public TextView textViewContentDriverValue			= null;
			public TextView textViewContentTotal				= null;
			public TextView textViewContentTotalValue			= null;
			// 发货计划总计
			public LinearLayout layoutContentSendTotal			= null;
			public TextView textViewContentSendTotal			= null;
			public TextView textViewContentSendTotalValue		= null;
			public TextView textViewContentRemark				= null;
			public TextView textViewContentRemarkValue			= null;
			public TextView textViewContentWarehouse			= null;
			public TextView textViewContentWarehouseValue		= null;
			public LinearLayout layoutContentPhoto				= null;
			public NoScrollListview listViewContentFood			= null;
			public NoScrollGridview gridviewContentPhoto		= null;
			public LinearLayout layout_content_type_pack;
			public TextView textView_content_type_pack_value;
			public LinearLayout ll_isK3;
			public TextView textView_content_type_K3_value;

		}
	}

	/**
	 * Adapter for one plan's item list. Each row shows the name, the planned amount and, when the
	 * send permission is on, the sent amount.
	 */
	private class AdapterFood extends BaseAdapter
	{
		private Activity mActivity							= null;
		private List<SendingPlanOfFeedsItem> mListData		= null;

		public AdapterFood(Activity activity)
		{
			mActivity = activity;
		}

		public void setData(List<SendingPlanOfFeedsItem> data)
		{
			mListData = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			int iRet = 0;

			try
			{
				iRet = mListData.size();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return iRet;
		}

		@Override
		public SendingPlanOfFeedsItem getItem(int location)
		{
			SendingPlanOfFeedsItem spofRet = null;

			try
			{
				spofRet = mListData.get(location);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return spofRet;
		}

		@Override
		public long getItemId(int id)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View viewRet = null;

			try
			{
				ViewHolder4Food holder = null;
				if (convertView == null)
				{
					viewRet = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_food_plan_info_item, null);
					holder = new ViewHolder4Food();
					holder.textViewFoodName = (TextView) viewRet.findViewById(R.id.textView_food_name);
					holder.textViewNumber = (TextView) viewRet.findViewById(R.id.textView_number);
					holder.textView_send_food_number = (TextView) viewRet.findViewById(R.id.textView_send_food_number);
					holder.linear_send_food = (LinearLayout) viewRet.findViewById(R.id.linear_send_food);
					viewRet.setTag(holder);
				}
				else
				{
					viewRet = convertView;
					holder = (ViewHolder4Food) viewRet.getTag();
				}

				SendingPlanOfFeedsItem item = getItem(position);
				holder.textViewFoodName.setText(item.getFeedname());
				holder.textViewNumber.setText(item.getAmount() + item.getMainunit());

				String amount = item.getAmount();
                String convertunit = item.getConvertunit();
                String subUnit = item.getSubunit();
                String mainUnit = item.getMainunit();
				String strAmount;
                String strSendAmount;

                // Without a sub unit, the raw strings are shown with the main unit; for example,
                // amount "2.5" with main unit kg shows "2.5 kg". With a sub unit, both amounts are
                // parsed, converted by Main2Sub using the item's conversion value and shown to two
                // decimals.
                if (subUnit == null || subUnit.isEmpty())
                {
                    strAmount = String.format("%s %s", amount, mainUnit);
                    strSendAmount = String.format("%s %s", item.getSendamount(), mainUnit);
                }
                else
                {
                    double dMainUnitAmount = Arith.parseD(amount);
                    dMainUnitAmount = mBusiness.Main2Sub(convertunit, dMainUnitAmount);
                    strAmount = String.format("%.02f %s", dMainUnitAmount, subUnit);

                    dMainUnitAmount = Arith.parseD(item.getSendamount());
                    dMainUnitAmount = mBusiness.Main2Sub(convertunit, dMainUnitAmount);
                    strSendAmount = String.format("%.02f %s", dMainUnitAmount, subUnit);
                }
				holder.textViewNumber.setText(strAmount);

				// 获得是否有发货功能
				if (isSendFoodShow != null && isSendFoodShow)
				{
					holder.linear_send_food.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.linear_send_food.setVisibility(View.GONE);
				}

				// The sent amount is formatted earlier but shown only when present; otherwise the
				// row shows "-".
				if (NullUtil.isNotNull(item.getSendamount()))
				{
					holder.textView_send_food_number.setText(strSendAmount);
				}
				else
				{
					holder.textView_send_food_number.setText("-");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mActivity.finish();
				viewRet = null;
			}

			return viewRet;
		}

		private class ViewHolder4Food
		{
			public TextView textViewFoodName			= null;
			public TextView textViewNumber				= null;
			public TextView textView_send_food_number	= null;
			public LinearLayout linear_send_food		= null;
		}
	}

	/**
	 * Cancels shipment of the plan whose id is already in unSendFoodParam. On success it reloads
	 * the list; otherwise it shows the error text from the result. The class is package-visible so
	 * that UnSendFoodConfirmListener can start it.
	 */
	class TaskUnSendFood extends AsyncTask<Void, Boolean, Boolean>
	{
		private MResult<Void> mResult;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showWaitingDialog(false);

		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			mResult = mBusiness.unSendFoodPlan(unSendFoodParam);
			return mResult.getResult();
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			super.onPostExecute(aBoolean);

			if (aBoolean)
			{
				Toast.makeText(mContext, "取消发货成功", Toast.LENGTH_SHORT).show();
				new TaskInit().execute();
			}
			else
			{
				Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
			// The dialog is hidden after both branches.
			hideWaitingDialog();
		}
	}

	/**
	 * Fetches the feed reference report for the current contract and opens its detail screen.
	 */
	private class TaskContract extends AsyncTask<Void, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... voids)
		{
			boolean bRet = false;

			try
			{
				// Passes an empty second argument and keeps the result in a field for
				// onPostExecute to read.
				httpResultFeedReference = mBusiness.getFeedReference(mContractInfo.getId(), "");
				bRet = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			super.onPostExecute(aBoolean);

			try
			{
				if (aBoolean)
				{
					if (httpResultFeedReference == null)
					{
						Toast.makeText(mBaseContext, "该合同暂无详情", Toast.LENGTH_SHORT).show();
						// Throwing jumps past startActivity to the catch, and the finally block
						// still hides the dialog.
						throw new Exception("");
					}

					Intent intent = new Intent(SendPlanOfFoodInfoActivity.this, FeedReferenceDetailActivity.class);
					intent.putExtra("contractID4Web", mContractInfo.getId());
					intent.putExtra("data", httpResultFeedReference);
					startActivity(intent);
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
}
