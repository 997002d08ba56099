/*
 * Shows the food surplus records of one contract, handed in through intent extras, as a
 * pull-to-refresh list. TaskRefreshToDown reloads page one and replaces recordList;
 * TaskRefreshToUp fetches the next page and appends to it. Both tasks write the shared fields
 * (pageNum, httpResultFoodSurplusRecord, lLockDate, isChunJiang) on a background thread and read
 * them back on the UI thread in onPostExecute. RecordAdapter draws each record as a collapsible
 * row with status text, photos and modify or delete buttons. Adding, editing or deleting a record
 * ends in a fresh page-one reload.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodSurplusInfoActivity extends BaseActivity
{
    private IBusiness mBusiness = null;
    private ImageView mImageLeft = null;
    private Button mButtonAdd = null;
    private TextView tv_null = null;
    private RefreshableView mRefresh = null;
    /**
     * Holds the reply of the last delete request; it is set in the delete task's background step
     * and read there right away.
     */
    private HttpResultBase httpResultBase = null;
    private RecordAdapter recordAdapter = null;
    /**
     * Works as an open-dialog flag: it is non-null only while a delete confirmation is showing, so
     * further delete taps are ignored until Yes or No clears it.
     */
    private AlertDialog.Builder mBuilder = null;
    
    /**
     * Last page successfully loaded, starting at 1; TaskRefreshToDown resets it and
     * TaskRefreshToUp moves it forward only on a good reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    
    private Option mContract = null;
    private FarmerInfo mFeeder = null;
    private HttpResultFoodSurplusRecord httpResultFoodSurplusRecord = null;
    /**
     * Rows shown in the list; page one replaces it and later pages are appended to it.
     */
    private List<FoodSurplusRecord> recordList = null;
    /**
     * Shared by the add screen and the edit screen, so a RESULT_OK from either one triggers the
     * same reload.
     */
    private static final int C_REQUEST_CODE_SURPLUS_RECORD = 1;
    
    /**
     * Fetched with each page-one load; it decides whether the driver row is shown in every list
     * item.
     */
    private boolean isChunJiang = false;
    /**
     * Time bound read with each page-one load; records whose price date is earlier than it cannot
     * be modified or deleted.
     */
    private long lLockDate = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_food_surplus_info_list);
	mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
	mImageLeft = (ImageView) findViewById(R.id.imageView_left);
	mButtonAdd = (Button) findViewById(R.id.button_add);
	tv_null = (TextView) findViewById(R.id.tv_null);
	
	mImageLeft.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// Back arrow and the system back key both end here, so the caller always gets RESULT_OK.
		setResult(RESULT_OK);
		finish();
	    }
	});
	
	mButtonAdd.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// The add screen gets the same feeder and contract extras under the same keys this screen
		// was started with.
		Intent intent = new Intent(FoodSurplusInfoActivity.this, FoodSurplusItemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", mFeeder);
		bundle.putParcelable("data2", mContract);
		intent.putExtras(bundle);
		startActivityForResult(intent, C_REQUEST_CODE_SURPLUS_RECORD);
	    }
	});
	
	mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
	{
	    @Override
	    public void onRefresh()
	    {
		// The adapter is emptied before the page-one reload, so stale rows are not shown while the
		// request runs.
		recordAdapter.clear();
		new TaskRefreshToDown().execute();
	    }
	    
	    @Override
	    public void onLoadMore()
	    {
		// A pull-up asks only for the next page and leaves the rows already loaded in place.
		new TaskRefreshToUp().execute();
	    }
	}, 0);
	
	// Both extras must be read before the first load, because the background task uses
	// mContract.getId().
	mFeeder = getIntent().getParcelableExtra("data");
	mContract = getIntent().getParcelableExtra("data2");
	
	// finish() only schedules the close, so onCreate still runs to its end.
	if (null == mContract)
	{
	    finish();
	}
	
	recordAdapter = new RecordAdapter(this);
	mRefresh.setAdapter(recordAdapter);
	// The list stays hidden until the first load decides between the list and the empty-text view.
	mRefresh.setVisibility(View.GONE);
	mRefresh.setLoadMoreText(R.string.public_refresh_null);
	mBusiness = MBusinessManager.getInstance();
	// First load; it also fills in lLockDate and isChunJiang, which the row buttons need.
	new TaskRefreshToDown().execute();
    }
    
    @Override
    public void onBackPressed()
    {
	// Reuses the back arrow's handler so the result code is the same.
	mImageLeft.performClick();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	super.onActivityResult(requestCode, resultCode, data);
	
	switch (requestCode)
	{
	    case C_REQUEST_CODE_SURPLUS_RECORD:
	    {
		try
		{
		    // A cancelled add or edit leaves the list as it is; only RESULT_OK reloads page one.
		    if (RESULT_OK != resultCode)
		    {
			return;
		    }
		    new TaskRefreshToDown().execute();
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    
		}
		break;
	    }
	}
    }
    
    @Override
    protected void onDestroy()
    {
	super.onDestroy();
	
	// Drops the references held by the activity once it is destroyed.
	mBusiness = null;
	mImageLeft = null;
	mButtonAdd = null;
	tv_null = null;
	mRefresh = null;
	httpResultBase = null;
	recordAdapter = null;
	mBuilder = null;
	mContract = null;
	mFeeder = null;
	httpResultFoodSurplusRecord = null;
	recordList = null;
    }
    
    /**
     * Reloads from page one and refreshes the lock time and the function flag, then replaces the
     * whole list.
     */
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean>
    {
	
	@Override
	protected void onPreExecute()
	{
	    super.onPreExecute();
	    
	    try
	    {
		// If the waiting dialog cannot be shown, the task is cancelled.
		showWaitingDialog(false);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		// With the task cancelled here, AsyncTask calls onCancelled instead of onPostExecute, so
		// no list update follows.
		cancel(true);
		hideWaitingDialog();
	    }
	}
	
	@Override
	protected Boolean doInBackground(Void... params)
	{
	    try
	    {
		// Resetting the page here means a later pull-up after a refresh continues from page two.
		pageNum = 1;
		httpResultFoodSurplusRecord = mBusiness.getFoodSurplusList(mContract.getId(), pageNum, pageSize);
		// The map value is unboxed into a long. A missing key throws, and the whole load then
		// reports false.
		lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
		
		// The flag is read here off the UI thread. getView only reads the stored value.
		isChunJiang = mBusiness.IsFunctionEnable("JL-S-D");
		
		return true;
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		return false;
	    }
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
	    try
	    {
		if (result != null && result)
		{
		    // On success the list is replaced, by an empty list when the reply has no data, so an
		    // empty reply clears the rows.
		    recordList = new ArrayList<FoodSurplusRecord>();
		    if (httpResultFoodSurplusRecord != null && httpResultFoodSurplusRecord.getData() != null)
		    {
			recordList = httpResultFoodSurplusRecord.getData();
		    }
		    recordAdapter.setData(recordList);
		}
		
		// On failure recordList keeps its earlier content, and the visibility below follows that
		// content.
		if (recordList != null && !recordList.isEmpty())
		{
		    mRefresh.setVisibility(View.VISIBLE);
		    tv_null.setVisibility(View.GONE);
		}
		else
		{
		    mRefresh.setVisibility(View.GONE);
		    tv_null.setVisibility(View.VISIBLE);
		}
		// Ends the pull-down animation whether the load succeeded or not.
		mRefresh.finishRefreshing();
		mRefresh.setLoadMoreText(R.string.public_refresh_null);
		
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	    finally
	    {
		// In a finally block so the waiting dialog closes even if updating the views throws.
		hideWaitingDialog();
	    }
	    super.onPostExecute(result);
	}
    }
    
    /**
     * Fetches the page after the last loaded one and appends it. It shows no waiting dialog.
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean>
    {
	@Override
	protected Boolean doInBackground(Void... params)
	{
	    try
	    {
		// With no rows loaded yet the current page is asked again. For example, with pageNum 2 and
		// rows present, page 3 is requested and pageNum becomes 3 on success.
		int nextPage = pageNum;
		if (recordList != null)
		{
		    nextPage = pageNum + 1;
		}
		
		httpResultFoodSurplusRecord = mBusiness.getFoodSurplusList(mContract.getId(), nextPage, pageSize);
		// A failed request (a result with result false) leaves pageNum, so the next pull-up asks
		// for the same page again.
		if (httpResultFoodSurplusRecord != null && httpResultFoodSurplusRecord.isResult())
		{
		    pageNum = nextPage;
		}
		
		return true;
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		return false;
	    }
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
	    try
	    {
		// Only a non-empty page changes the list; an empty or failed reply leaves the rows as they
		// were.
		if (result != null && result && httpResultFoodSurplusRecord != null && httpResultFoodSurplusRecord.getData() != null && !httpResultFoodSurplusRecord.getData().isEmpty())
		{
		    // If no page-one list exists yet, the reply's own list becomes recordList, and later
		    // pages are added to it.
		    if (recordList == null)
		    {
			recordList = httpResultFoodSurplusRecord.getData();
		    }
		    else
		    {
			recordList.addAll(httpResultFoodSurplusRecord.getData());
		    }
		    recordAdapter.setData(recordList);
		}
		// Same list-or-empty-text choice as after a page-one load.
		if (recordList != null && !recordList.isEmpty())
		{
		    mRefresh.setVisibility(View.VISIBLE);
		    tv_null.setVisibility(View.GONE);
		}
		else
		{
		    mRefresh.setVisibility(View.GONE);
		    tv_null.setVisibility(View.VISIBLE);
		}
		mRefresh.setLoadMoreText(R.string.public_refresh_null);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	    super.onPostExecute(result);
	}
    }
    
    /**
     * Binds FoodSurplusRecord rows. It keeps per-position collapse state and wires the expand,
     * photo, modify and delete actions for each row.
     */
    private class RecordAdapter extends BaseAdapter
    {
	private Activity mActivity = null;
	private List<FoodSurplusRecord> mListData = null;
	/**
	 * Collapse state by list position: true means collapsed (content hidden). A missing or false
	 * value means expanded, which is the default for every row.
	 */
	private Map<Integer, Boolean> mMapShowStatus = new HashMap<Integer, Boolean>();
	
	public RecordAdapter(Activity activity)
	{
	    mActivity = activity;
	    mMapShowStatus = new HashMap<Integer, Boolean>();
	}
	
	/**
	 * Replacing the data also forgets all collapse states, because positions may now point to
	 * other records.
	 */
	public void setData(List<FoodSurplusRecord> data)
	{
	    mListData = data;
	    mMapShowStatus.clear();
	    notifyDataSetChanged();
	}
	
	/**
	 * Installs an empty list rather than null, so getCount returns 0 and the list redraws empty.
	 */
	public void clear()
	{
	    mListData = new ArrayList<FoodSurplusRecord>();
	    mMapShowStatus.clear();
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
	    // A null list counts as zero rows, which is the state before the first setData.
	    if (mListData == null)
	    {
		return 0;
	    }
	    
	    return mListData.size();
	}
	
	@Override
	public FoodSurplusRecord getItem(int position)
	{
	    try
	    {
		// An out-of-range position is caught and gives null.
		return mListData.get(position);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		return null;
	    }
	}
	
	@Override
	public long getItemId(int position)
	{
	    // Every row reports id 0, so callers cannot tell rows apart by id.
	    return 0;
	}
	
	/**
	 * Recycles row views through ViewHolder, so every view whose content depends on the record is
	 * set on every bind. Otherwise a recycled row would show the values of another record.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
	    try
	    {
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
		    viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_food_surplus_detail, null);
		    viewHolder.layoutTitleExpansion = (LinearLayout) convertView.findViewById(R.id.layout_top_expansion);
		    viewHolder.imageViewExpansionDate = (ImageView) convertView.findViewById(R.id.imageView_expansion_date);
		    viewHolder.textViewExpansionDate = (TextView) convertView.findViewById(R.id.textView_expansion_date);
		    viewHolder.textViewExpansionDstatus = (TextView) convertView.findViewById(R.id.textView_expansion_dstatus);
		    viewHolder.imageViewExpansionModify = (ImageView) convertView.findViewById(R.id.imageView_expansion_modify);
		    viewHolder.imageViewExpansionDelete = (ImageView) convertView.findViewById(R.id.imageView_expansion_delete);
		    
		    viewHolder.layoutTitleClose = (LinearLayout) convertView.findViewById(R.id.layout_top_close);
		    viewHolder.imageViewCloseDate = (ImageView) convertView.findViewById(R.id.imageView_close_date);
		    viewHolder.textViewCloseDate = (TextView) convertView.findViewById(R.id.textView_close_date);
		    viewHolder.textViewCloseDstatus = (TextView) convertView.findViewById(R.id.textView_close_dstatus);
		    viewHolder.imageViewCloseDown = (ImageView) convertView.findViewById(R.id.imageView_close_down);
		    
		    viewHolder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
		    viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
		    viewHolder.textView_type = (TextView) convertView.findViewById(R.id.textView_type);
		    viewHolder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
		    viewHolder.textView_contractType = (TextView) convertView.findViewById(R.id.textView_contractType);
		    viewHolder.textView_contract = (TextView) convertView.findViewById(R.id.textView_contract);
		    viewHolder.textView_driver_value = (TextView) convertView.findViewById(R.id.textView_driver_value);
		    viewHolder.rela_driver = (RelativeLayout) convertView.findViewById(R.id.rela_driver);
		    viewHolder.gridviewPhoto = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo);
		    viewHolder.layoutPhoto = (LinearLayout) convertView.findViewById(R.id.layout_photo);
		    
		    convertView.setTag(viewHolder);
		}
		else
		{
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Restores this position's collapse state on the recycled view before the content is
		// filled in.
		Boolean bShow = mMapShowStatus.get(position);
		if (bShow != null && bShow)
		{
		    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
		    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
		    viewHolder.layoutContent.setVisibility(View.GONE);
		}
		else
		{
		    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
		    viewHolder.layoutTitleClose.setVisibility(View.GONE);
		    viewHolder.layoutContent.setVisibility(View.VISIBLE);
		}
		
		// The record is final so the click listeners below act on the record bound at this moment.
		final FoodSurplusRecord record = mListData.get(position);
		
		// Builds a per-status permission key. For example, dstatus "C10" gives "YL-M-E-C-C10", and
		// the modify button shows only if that key is enabled.
		String functionKey = String.format("%s-M-E-C-%s", "YL", record.getDstatus());
		if (mBusiness.IsFunctionEnable(functionKey))
		{
		    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
		}
		else
		{
		    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);
		}
		
		// 已审核、未结算、已结算的单据不可删除，其余状态可删除
		if ("C20".equalsIgnoreCase(record.getDstatus()))
		{
		    viewHolder.textViewCloseDstatus.setText(getString(R.string.static_checked));
		    viewHolder.textViewExpansionDstatus.setText(getString(R.string.static_checked));
		    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
		}
		else if ("6".equalsIgnoreCase(record.getDstatus()))
		{
		    viewHolder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_unstatement));
		    viewHolder.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_unstatement));
		    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
		}
		else if ("7".equalsIgnoreCase(record.getDstatus()))
		{
		    viewHolder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_statement));
		    viewHolder.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_statement));
		    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
		}
		else
		{
		    if ("C30".equalsIgnoreCase(record.getDstatus()))
		    {
			viewHolder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
			viewHolder.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
		    }
		    else if ("C10".equalsIgnoreCase(record.getDstatus()))
		    {
			viewHolder.textViewCloseDstatus.setText(getString(R.string.static_uncheck));
			viewHolder.textViewExpansionDstatus.setText(getString(R.string.static_uncheck));
		    }
		    else
		    {
			viewHolder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_other));
			viewHolder.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_other));
		    }
		    viewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
		}
		
		// The start date is shown as yyyy-MM-dd in both the collapsed and the expanded header.
		final String recAddDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getStartDate());
		viewHolder.textViewCloseDate.setText(recAddDate);
		viewHolder.textViewExpansionDate.setText(recAddDate);
		
		// Type name and item name are joined with no separator.
		viewHolder.textView_name.setText(record.getFeedtypename() + record.getFeedname());
		
		viewHolder.textView_contract.setText(record.getBatchcode());
		// The operation code is turned into a display label. R10 also switches the contract-type
		// label and shows dbatchcode instead of batchcode.
		String type = record.getOpertype();
		String strContractType = "退厂合同批次";
		
		// Any code not listed here is shown as the raw code, with the default contract-type label.
		// A null code throws, and the outer catch then returns the row as far as it was bound.
		if (type.equals("R10"))
		{
		    type = "调拨";
		    strContractType = "调拨合同批次";
		    viewHolder.textView_contract.setText(record.getDbatchcode());
		}
		else if (type.equals("R20"))
		{
		    type = "退料";
		}
		else if (type.equals("R40"))
		{
		    type = "预退";
		}
		else if (type.equals("R30"))
		{
		    type = "退厂";
		}
		
		viewHolder.textView_type.setText(type);
		
		// The amount string is parsed and printed with two decimals followed by the unit. For
		// example, "12.5" with main unit "kg" shows "12.50kg".
		String number = record.getAmount();
		String convertunit = record.getConvertunit();
		// With no conversion unit, the amount is shown in the main unit. Otherwise it goes through
		// Main2Sub with convertunit and is shown in the sub-unit.
		if (TextUtils.isEmpty(convertunit))
		{
		    String numbers = String.format("%.02f%s", Arith.parseD(number), record.getMainunit());
		    viewHolder.textView_number.setText(numbers);
		}
		else
		{
		    String numbers = String.format("%.02f%s", mBusiness.Main2Sub(convertunit, Arith.parseD(number)).doubleValue(), record.getSubunit());
		    viewHolder.textView_number.setText(numbers);
		}
		
		viewHolder.textView_contractType.setText(strContractType);
		
		// The driver text is set in both branches, so a recycled row never keeps another record's
		// name.
		if (isChunJiang)
		{
		    viewHolder.rela_driver.setVisibility(View.VISIBLE);
		    viewHolder.textView_driver_value.setText(record.getUsername());
		}
		else
		{
		    viewHolder.rela_driver.setVisibility(View.GONE);
		    viewHolder.textView_driver_value.setText(record.getUsername());
		}
		
		// A final copy lets the click listener change this row's views.
		final ViewHolder finalViewHolder = viewHolder;
		View.OnClickListener onClickListener = new View.OnClickListener()
		{
		    @Override
		    public void onClick(View view)
		    {
			try
			{
			    // The listener flips the stored state and the visible headers together, so a later
			    // rebind of this position shows the same state.
			    Boolean bShowStatus = mMapShowStatus.get(position);
			    if (bShowStatus != null && bShowStatus)
			    {
				finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
				finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
				finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
				bShowStatus = false;
			    }
			    else
			    {
				finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
				finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
				finalViewHolder.layoutContent.setVisibility(View.GONE);
				bShowStatus = true;
			    }
			    mMapShowStatus.put(position, bShowStatus);
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
		    }
		};
		// A new photo adapter is made on each bind. The photo block is hidden when the record's
		// photo string yields no pictures.
		List<PictureInfo> list_Pictures = PhotoUtil.strToPhotos(record.getPhoto());
		Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
		adapter4Photo.setData(list_Pictures);
		viewHolder.gridviewPhoto.setAdapter(adapter4Photo);
		if (list_Pictures == null || list_Pictures.isEmpty())
		{
		    viewHolder.layoutPhoto.setVisibility(View.GONE);
		}
		else
		{
		    viewHolder.layoutPhoto.setVisibility(View.VISIBLE);
		}
		viewHolder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
		    
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		    {
			try
			{
			    // The photo string is parsed again on click, and the tapped grid position picks
			    // the picture whose path goes to ShowPictureActivity.
			    List<PictureInfo> pictureInfos = PhotoUtil.strToPhotos(record.getPhoto());
			    PictureInfo pictureInfo = pictureInfos.get(pos);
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
		
		viewHolder.layoutTitleClose.setOnClickListener(onClickListener);
		viewHolder.layoutTitleExpansion.setOnClickListener(onClickListener);
		
		viewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
			try
			{
			    
			    // A record dated before the lock time only gets a toast. Otherwise the edit screen
			    // opens with the same request code, so saving there reloads this list.
			    if (record.getPriceDate() < lLockDate)
			    {
				Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
			    }
			    else
			    {
				Intent intent = new Intent(FoodSurplusInfoActivity.this, FoodSurplusEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", record);
				intent.putExtras(bundle);
				FoodSurplusInfoActivity.this.startActivityForResult(intent, C_REQUEST_CODE_SURPLUS_RECORD);
			    }
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
		    }
		});
		
		viewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
			// The lock-time check runs before the dialog, so a locked record never gets a
			// confirmation prompt.
			if (record.getPriceDate() < lLockDate)
			{
			    Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
			    return;
			}
			
			// Ignores the tap while a confirmation is already open, which keeps two dialogs from
			// stacking.
			if (mBuilder != null)
			{
			    return;
			}
			
			mBuilder = new AlertDialog.Builder(mBaseContext);
			// The dialog is not cancelable, so only Yes or No can close it, and both clear
			// mBuilder.
			mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_delete_record)).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
			{
			    
			    @Override
			    public void onClick(DialogInterface dialog, int which)
			    {
				// mBuilder is cleared before the delete starts, so other rows can be deleted once
				// this one is confirmed.
				mBuilder = null;
				new AsyncTask<Void, Integer, Boolean>()
				{
				    String mErrorCode = null;
				    
				    @Override
				    protected void onPreExecute()
				    {
					showWaitingDialog(false);
					super.onPreExecute();
				    }
				    
				    @Override
				    protected Boolean doInBackground(Void... params)
				    {
					try
					{
					    // Success is whatever the server reply's result flag says; any exception
					    // counts as failure.
					    httpResultBase = mBusiness.deleteFoodSurplusRecord(record.getId());
					    return httpResultBase.isResult();
					}
					catch (Exception e)
					{
					    e.printStackTrace();
					    return false;
					}
				    }
				    
				    @Override
				    protected void onPostExecute(Boolean result)
				    {
					super.onPostExecute(result);
					
					hideWaitingDialog();
					
					if (null != result && result)
					{
					    Toast.makeText(mActivity, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
					    // After a good delete the list is emptied and page one is reloaded, so
					    // later pages have to be pulled again.
					    recordAdapter.clear();
					    new TaskRefreshToDown().execute();
					}
					else
					{
					    String errorTip = getString(R.string.static_delete_fail);
					    if (mErrorCode != null && !mErrorCode.isEmpty())
					    {
						errorTip = mErrorCode;
					    }
					    Toast.makeText(mBaseContext, errorTip, Toast.LENGTH_SHORT).show();
					}
				    }
				    
				}.execute();
			    }
			}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
			{
			    // Cancelling only clears the guard; nothing is deleted.
			    public void onClick(DialogInterface dialogInterface, int i)
			    {
				mBuilder = null;
			    }
			}).setCancelable(false).create().show();
		    }
		});
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		// On any binding error the row is returned as far as it was bound; an empty view stands in
		// if none was inflated.
		if (convertView == null)
		{
		    convertView = new View(mActivity);
		}
	    }
	    
	    return convertView;
	}
	
	/**
	 * Caches the row's child views. The Expansion header shows while the row is expanded and the
	 * Close header while it is collapsed, and layoutContent is visible only when expanded.
	 */
	class ViewHolder
	{
	    LinearLayout layoutTitleExpansion = null;
	    ImageView imageViewExpansionDate = null;
	    TextView textViewExpansionDate = null;
	    TextView textViewExpansionDstatus = null;
	    ImageView imageViewExpansionModify = null;
	    ImageView imageViewExpansionDelete = null;
	    
	    LinearLayout layoutTitleClose = null;
	    ImageView imageViewCloseDate = null;
	    TextView textViewCloseDate = null;
	    TextView textViewCloseDstatus = null;
	    ImageView imageViewCloseDown = null;
	    
	    LinearLayout layoutContent = null;
	    
	    TextView textView_name = null;
	    TextView textView_type = null;
	    TextView textView_number = null;
	    TextView textView_contractType = null;
	    TextView textView_contract = null;
	    TextView textView_driver_value = null;
	    RelativeLayout rela_driver = null;
	    public NoScrollGridview gridviewPhoto = null;
	    public LinearLayout layoutPhoto = null;
	}
    }
    
}
