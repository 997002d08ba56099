/*
 * Lists the records for one contract in which young stock was sent to a feeder, and lets the user
 * expand, edit, delete or add them. onCreate reads the feeder ID, contract ID and a timestamp from
 * the intent, binds AdapterRecvChild to the refresh view and starts TaskInit. TaskInit downloads
 * records in the background, loads the contract totals, decides whether adding is allowed and
 * hands the record list to the adapter. Each row's delete uploads a deletion flag and then saves
 * it locally before reloading; modify and add open editor screens for a result, and
 * onActivityResult reruns TaskInit when that result is RESULT_OK. lLockDate, mContractInfo and
 * mBCanAdd are written by TaskInit's background step and read later by the click handlers on the
 * UI thread.
 */
package com.valbelio.zhogmanager.activitys.child;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.model.DataFreights;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows the records for one contract; every load, whether first, pull-to-refresh,
 * after an edit or after a delete, goes through a new TaskInit.
 */
public class SendChildToFarmerInfoActivity extends BaseActivity {
	
	private TextView mTextViewCaption = null;//标题
	private ImageView mImageViewLeft = null;//标题左侧返回键
	private Button mButtonAdd = null;//增加按钮
	private RefreshableView mRefresh = null;//刷新控件
	private IBusiness mBusiness = null;//业务对象
	/**
	 * Read once in onCreate; passed to the download call and forwarded to the add and edit
	 * screens.
	 */
	private String mFeederID4WebInput = null;//入参饲养员ID
	/**
	 * Contract key for the download and the contract lookup; the add and modify buttons do nothing
	 * while it is null.
	 */
	private String mContractID4WebInput = null;//入参合同ID
	/**
	 * Recomputed on every TaskInit run from whether the contract status appears in a server config
	 * string; the add button shows a toast and stops when it is false.
	 */
	private boolean mBCanAdd = true;
	/**
	 * Set on the background thread by TaskInit; the add button returns silently until it has been
	 * loaded.
	 */
	private ContractInfo mContractInfo;

	/*
	 * 变量
	 */
	private String strContractDstatus = null; //合同的滚动状态
	/**
	 * Taken from the "timeincontractActivity" extra, falling back to 1 when the extra is absent;
	 * it is passed to the download call and forwarded to the edit screen.
	 */
	private long lTimeInActivity = 0; //活动时时间戳
	/**
	 * Settlement lock read from the lock-time map under key "30" on each load; any record whose
	 * pick date is earlier than this cannot be deleted or modified, and the user sees this date in
	 * the toast.
	 */
	private long lLockDate = 0;//结算锁日期
	
	/*
	 * Adapter
	 */
	private AdapterRecvChild adapter = null;
	
	/*
	 * 对话框构建器
	 */
	private AlertDialog.Builder mBuilder;
	
	/*
	 * 常量
	 */
	public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";//入参饲养员ID
	/**
	 * The add and edit intents below use these same key strings as literals, so a rename here must
	 * be mirrored there.
	 */
	public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";//入参合同ID
	/**
	 * Both request codes lead to the same reload in onActivityResult; they only tell the two
	 * launch paths apart.
	 */
	private final static int C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER = 1;//新增送苗请求码
	private final static int C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER = 2;//修改送苗请求码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception during setup finishes the screen instead of leaving it half built.
		try
		{
			setContentView(R.layout.layout_activity_send_child_to_farmer_info);
			
			//标题
			mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
			mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
	
			mRefresh = (RefreshableView) findViewById(R.id.refreshableView);//刷新控件
			mButtonAdd = (Button) findViewById(R.id.button_add);//增加按钮
			
			//入参
			Intent intent = getIntent();
			mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);//饲养员ID
			mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);//合同ID
			lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
			
			mBusiness = MBusinessManager.getInstance();
			
			// The adapter starts with no list, so getCount reports 0 until TaskInit delivers data.
			adapter = new AdapterRecvChild(SendChildToFarmerInfoActivity.this);
			mRefresh.setAdapter(adapter);
			// Kept hidden until the first successful load, when onPostExecute makes it visible; a
			// failed first load leaves it hidden.
			mRefresh.setVisibility(View.GONE);
			mRefresh.setLoadMoreText(R.string.public_refresh_null);
			
			// Pull-to-refresh empties the list first, so stale rows vanish while TaskInit reloads
			// everything.
			mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
				@Override
				public void onRefresh() {
					adapter.clear();
					new TaskInit().execute();
				}
				
				@Override
				public void onLoadMore() {
					// No paging: load-more only resets its text, because TaskInit already loads
					// the full list.
					mRefresh.setLoadMoreText(R.string.public_refresh_null);
				}
			}, 0);
			
			//开始获取数据
			new TaskInit().execute();
			
		}catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mTextViewCaption = null;
		mImageViewLeft = null;
		mButtonAdd = null;
		mBusiness = null;
		mFeederID4WebInput = null;
		mContractID4WebInput = null;
		mBCanAdd = false;
		strContractDstatus = null;
		
		lTimeInActivity = 0;
		lLockDate = 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER || requestCode == C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER)
		{
			if (resultCode != Activity.RESULT_OK)
			{
				return;
			}
			
			try
			{
				new TaskInit().execute();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * 数据
	 */
	private class AdapterRecvChild extends BaseAdapter {
		/**
		 * Host activity, used to inflate rows, to start the picture viewer and to finish the
		 * screen if a row fails to bind.
		 */
		private Activity mActivity = null;
		/**
		 * Null until setData or clear is called; getCount and getItem turn the resulting exception
		 * into 0 and null.
		 */
		private List<RecvChildTotal4Feeder_Y> mListData = null;
		
		/*
		 * 状态显示Map<位置，是否显示>
		 */
		private Map<Integer, Boolean> mMapShowStatus = null;
		
		/**
		 * The expansion map is keyed by list position. A missing entry means collapsed, and only
		 * position 0 and rows the user has toggled get entries.
		 */
		public AdapterRecvChild(Activity activity){
			mActivity = activity;
			mMapShowStatus = new HashMap<Integer, Boolean>();
		}
		
		/**
		 * Replaces the list and resets the expansion state so that only the first row is open. For
		 * example, after a reload a row the user had expanded at position 3 is collapsed again.
		 */
		public void setData(List<RecvChildTotal4Feeder_Y> listData){
			mListData = listData;
			mMapShowStatus.clear();
			mMapShowStatus.put(0, true);
			notifyDataSetChanged();
		}
		
		/**
		 * Uses an empty list rather than null, so the view shows no rows during a pull-to-refresh
		 * reload.
		 */
		public void clear(){
			mListData = new ArrayList<RecvChildTotal4Feeder_Y>();
			mMapShowStatus.clear();
			mMapShowStatus.put(0, true);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// While mListData is still null, size() throws; the exception is caught and the count
			// stays 0.
			int nCount = 0;
			try {
				nCount = mListData.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return nCount;
		}

		@Override
		public RecvChildTotal4Feeder_Y getItem(int position) {
			// A null list or an out-of-range position yields null. getView would then fail on the
			// record lookup, and its catch finishes the screen.
			RecvChildTotal4Feeder_Y total = null;
			try {
				total = mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return total;
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are not used here, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vRet = null;
			try {
				ViewHolder4RecvDrug holder = null;
				// Inflates a new row only when there is no recycled view; the holder is stored as
				// the tag, so recycled rows skip every findViewById lookup.
				if(null == convertView){
					vRet = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_child_to_farmer_info, null);
					
					holder = new ViewHolder4RecvDrug();
					holder.layoutTitleExpansion = (LinearLayout) vRet.findViewById(R.id.layout_top_expansion);
					holder.imageViewExpansionDate = (ImageView) vRet.findViewById(R.id.imageView_expansion_date);
					holder.textViewExpansionDate = (TextView) vRet.findViewById(R.id.textView_expansion_date);
					holder.textViewExpansionDstatus = (TextView) vRet.findViewById(R.id.textView_expansion_dstatus);
					holder.imageViewExpansionModify = (ImageView) vRet.findViewById(R.id.imageView_expansion_modify);
					holder.imageViewExpansionDelete = (ImageView) vRet.findViewById(R.id.imageView_expansion_delete);
					holder.layoutTitleClose = (LinearLayout) vRet.findViewById(R.id.layout_top_close);
					holder.imageViewCloseDate = (ImageView) vRet.findViewById(R.id.imageView_close_date);
					holder.textViewCloseDate = (TextView) vRet.findViewById(R.id.textView_close_date);
					holder.textViewCloseDstatus = (TextView) vRet.findViewById(R.id.textView_close_dstatus);
					holder.imageViewCloseDown = (ImageView) vRet.findViewById(R.id.imageView_close_down);
					holder.layoutContent = (LinearLayout) vRet.findViewById(R.id.layout_content);
					holder.layoutContentType = (LinearLayout) vRet.findViewById(R.id.layout_content_type);
					holder.textViewContentOrderNumber = (TextView) vRet.findViewById(R.id.textView_content_order_number);
					holder.textViewContentOrderNumberValue = (TextView) vRet.findViewById(R.id.textView_content_order_number_value);
					holder.textViewContentChildFactory = (TextView) vRet.findViewById(R.id.textView_content_child_factory);
					holder.textViewContentChildFactoryValue = (TextView) vRet.findViewById(R.id.textView_content_child_factory_value);
					holder.textViewContentBrand = (TextView) vRet.findViewById(R.id.textView_content_brand);
					holder.textViewContentBrandValue = (TextView) vRet.findViewById(R.id.textView_content_brand_value);
					holder.textViewContentStrain = (TextView) vRet.findViewById(R.id.textView_content_strain);
					holder.textViewContentStrainValue = (TextView) vRet.findViewById(R.id.textView_content_strain_value);
					holder.textViewContentVariety = (TextView) vRet.findViewById(R.id.textView_content_variety);
					holder.textViewContentVarietyValue = (TextView) vRet.findViewById(R.id.textView_content_variety_value);
					holder.textViewContentInitAge = (TextView) vRet.findViewById(R.id.textView_content_init_age);
					holder.textViewContentInitAgeValue = (TextView) vRet.findViewById(R.id.textView_content_init_age_value);
					holder.textViewContentRecvNumber = (TextView) vRet.findViewById(R.id.textView_content_recv_number);
					holder.textViewContentRecvNumberValue = (TextView) vRet.findViewById(R.id.textView_content_recv_number_value);
					holder.textViewContentRecvWeight = (TextView) vRet.findViewById(R.id.textView_content_recv_weight);
					holder.textViewContentRecvWeightValue = (TextView) vRet.findViewById(R.id.textView_content_recv_weight_value);
					holder.textViewContentRecvWeightAV = (TextView) vRet.findViewById(R.id.textView_content_recv_weight_av);
					holder.textViewContentRecvWeightAVValue = (TextView) vRet.findViewById(R.id.textView_content_recv_weight_av_value);
					holder.textView_content_seed_price_value = (TextView) vRet.findViewById(R.id.textView_content_seed_price_value);
					holder.layoutContentLoss = (LinearLayout) vRet.findViewById(R.id.layout_content_loss);
					holder.textViewContentLossNumber = (TextView) vRet.findViewById(R.id.textView_content_loss_number);
					holder.textViewContentLossNumberValue = (TextView) vRet.findViewById(R.id.textView_content_loss_number_value);
					holder.textViewContentLossRemark = (TextView) vRet.findViewById(R.id.textView_content_loss_remark);
					holder.textViewContentLossRemarkValue = (TextView) vRet.findViewById(R.id.textView_content_loss_remark_value);
					holder.textViewContentRemark = (TextView) vRet.findViewById(R.id.textView_content_remark);
					holder.textViewContentRemarkValue = (TextView) vRet.findViewById(R.id.textView_content_remark_value);
					holder.layoutChildPhoto = (LinearLayout) vRet.findViewById(R.id.layout_content_child_photo);
					holder.layoutLossPhoto = (LinearLayout) vRet.findViewById(R.id.layout_content_loss_photo);
					holder.layoutPhoto = (LinearLayout) vRet.findViewById(R.id.layout_content_photo);
					holder.gridviewChildPhoto = (NoScrollGridview) vRet.findViewById(R.id.gridView_content_child_photo);
					holder.gridviewLossPhoto = (NoScrollGridview) vRet.findViewById(R.id.gridView_content_loss_photo);
					holder.gridviewPhoto = (NoScrollGridview) vRet.findViewById(R.id.gridView_content_photo);
					holder.mTranListView = (NoScrollListview) vRet.findViewById(R.id.nlv_tran);
					vRet.setTag(holder);
				}
				else {
					vRet = convertView;
					holder = (ViewHolder4RecvDrug) vRet.getTag();
				}
				
				//显示状态
				Boolean bShowExpansion = mMapShowStatus.get(position);
				// A recycled view may still show another row's state, so both header variants and
				// the body are set explicitly on every bind.
				if(null == bShowExpansion || bShowExpansion == false){
					holder.layoutTitleExpansion.setVisibility(View.GONE);
					holder.layoutTitleClose.setVisibility(View.VISIBLE);
					holder.layoutContent.setVisibility(View.GONE);
				}
				else{
					holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
					holder.layoutTitleClose.setVisibility(View.GONE);
					holder.layoutContent.setVisibility(View.VISIBLE);
				}
				
				final RecvChildTotal4Feeder_Y total = getItem(position);
				RecvChildRecord4Feeder_Y recvChildRecord = total.getRecvChildRecordY();
				
				//功能权限
				String strDstatus = recvChildRecord.getDstatus();
				
				// Permission codes combine a fixed prefix with the record's status, so a record
				// whose status is C10 checks "DSM-M-E-C-C10" for modify and "DSM-M-D-C-C10" for
				// delete.
				String strMFunctionCode = String.format("%s-M-E-C-%s", "DSM", strDstatus);
				boolean bModify = mBusiness.IsFunctionEnable(strMFunctionCode);
				
				String strDFunctionCode = String.format("%s-M-D-C-%s", "DSM", strDstatus);
				boolean bDelete = mBusiness.IsFunctionEnable(strDFunctionCode);
				
				// Visibility is set in both branches because a recycled row may have shown the
				// button for a record with another status.
				if(bDelete){
					holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
				}
				else{
					holder.imageViewExpansionDelete.setVisibility(View.GONE);
				}
				
				if(bModify){
					holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
				}
				else{
					holder.imageViewExpansionModify.setVisibility(View.GONE);
				}
				
				//数据赋值
				String strPickDate = mBusiness.DateLong2String("yyyy-MM-dd", recvChildRecord.getPickDate());
				// Both header variants get the same date, so toggling between them never shows
				// stale text.
				holder.textViewCloseDate.setText(strPickDate);
				holder.textViewExpansionDate.setText(strPickDate);
				
				// The raw status code is turned into a display caption through the business layer.
				String strStatus = mBusiness.GetStateCaption(strDstatus);
				holder.textViewCloseDstatus.setText(strStatus);
				holder.textViewExpansionDstatus.setText(strStatus);
				
				//单号
				holder.textViewContentOrderNumberValue.setText(recvChildRecord.getFromCheckNum());
				
				//损失
				String strLossFunctionCode = String.format("");
				boolean bLossFeature = mBusiness.IsFunctionEnable(strLossFunctionCode, false);
				if (bLossFeature)
				{
					holder.layoutContentLoss.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutContentLoss.setVisibility(View.GONE);
				}
				holder.layoutContentLoss.setVisibility(View.VISIBLE);
				
				//厂家、品牌
				holder.textViewContentChildFactoryValue.setText(recvChildRecord.getFactoryName());//厂家
				holder.textViewContentBrandValue.setText(recvChildRecord.getBrandName());//品牌
				holder.textViewContentStrainValue.setText(recvChildRecord.getStrainname());//品系
				holder.textViewContentVarietyValue.setText(recvChildRecord.getVarietyName());//品种
				// Converted to a String because TextView.setText(int) would treat the number as a
				// resource ID.
				holder.textViewContentInitAgeValue.setText(Integer.toString(recvChildRecord.getInitage()));//原始箱龄
				holder.textViewContentRecvNumberValue.setText(recvChildRecord.getReallyamount());//实际接苗数
				
				String strSeedingWeight = recvChildRecord.getSeedingweight();
				// A null or empty weight shows "0". Otherwise the value is parsed by Arith.parseD
				// and shown with two decimals, so a value parsing to 12.5 shows as 12.50.
				if(null != strSeedingWeight && !strSeedingWeight.isEmpty()){
					holder.textViewContentRecvWeightValue.setText(String.format("%.02f", Arith.parseD(strSeedingWeight)));//实际接苗重量
				}
				else{
					holder.textViewContentRecvWeightValue.setText("0");
				}
				
				String strWeight = recvChildRecord.getWeight();
				if(null != strWeight && !strWeight.isEmpty()){
					holder.textViewContentRecvWeightAVValue.setText(String.format("%.02f", Arith.parseD(strWeight)));
				}
				else{
					holder.textViewContentRecvWeightAVValue.setText("0");
				}
				holder.textViewContentLossNumberValue.setText(recvChildRecord.getLossamount());//损失数量
				holder.textViewContentLossRemarkValue.setText(recvChildRecord.getLosscause());
				holder.textViewContentRemarkValue.setText(recvChildRecord.getRemark());//备注
				
				//设置图片
				final List<PictureInfo> listPhoto = total.getListPhoto();
				Adapter4Photo adapterPhoto = new Adapter4Photo(mActivity);
				adapterPhoto.setData(listPhoto);
				
				if (null != listPhoto && !listPhoto.isEmpty())
				{	
					holder.layoutPhoto.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutPhoto.setVisibility(View.GONE);
				}
				
				holder.gridviewPhoto.setAdapter(adapterPhoto);
				
				// The position parameter inside the listener shadows the row position and is the
				// tapped grid cell's index in listPhoto.
				holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try
						{
							PictureInfo pictureInfo = listPhoto.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						}catch (Exception e) {
							e.printStackTrace();
						}
							
					}	
				});
				
				
				//取出所有送苗单的图片
				final List<PictureInfo> listPhotoBill = total.getListPhotoBill();
				Adapter4Photo adapterPhotoBill = new Adapter4Photo(mActivity);
				adapterPhotoBill.setData(listPhotoBill);
				
				if (null != listPhotoBill && !listPhotoBill.isEmpty())
				{	
					holder.layoutChildPhoto.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutChildPhoto.setVisibility(View.GONE);
				}
				
				holder.gridviewChildPhoto.setAdapter(adapterPhotoBill);
				
				holder.gridviewChildPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try
						{
							PictureInfo pictureInfo = listPhotoBill.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						}catch (Exception e) {
							e.printStackTrace();
						}
							
					}
					
				});
				
				///取出损失单图片
				final List<PictureInfo> listPhotoLoss = total.getListPhotoLoss();
				Adapter4Photo adapterPhotoLoss = new Adapter4Photo(mActivity);
				adapterPhotoLoss.setData(listPhotoLoss);
				
				if (null != listPhotoLoss && !listPhotoLoss.isEmpty())
				{	
					holder.layoutLossPhoto.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.layoutLossPhoto.setVisibility(View.GONE);
				}
				
				holder.gridviewLossPhoto.setAdapter(adapterPhotoLoss);
				
				holder.gridviewLossPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try
						{
							PictureInfo pictureInfo = listPhotoLoss.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						}catch (Exception e) {
							e.printStackTrace();
						}
						
					}	
				});
				
				// Captured for the toggle listener. It flips the views directly and records the
				// new state, so a later getView for this position redraws the same state.
				final ViewHolder4RecvDrug finalViewHolder = holder;
				final int finalPosition = position;
				
				View.OnClickListener listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// A missing entry counts as collapsed, so the first tap on such a row
							// expands it.
							Boolean bOld = mMapShowStatus.get(finalPosition);
							Boolean bNew = false;
							if (bOld != null && bOld == true) {
								finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
								finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
								finalViewHolder.layoutContent.setVisibility(View.GONE);
								bNew = false;
							} else {
								finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
								finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
								finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
								bNew = true;
							}
							mMapShowStatus.put(finalPosition, bNew);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// Both header variants share one listener, so tapping either header toggles the
				// row.
				holder.layoutTitleClose.setOnClickListener(listener);
				holder.layoutTitleExpansion.setOnClickListener(listener);
				holder.textView_content_seed_price_value.setText(recvChildRecord.getSeedingcost());
				//删除
				holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {		
					// Delete is refused with a toast when the record's pick date is before
					// lLockDate. Otherwise a confirmation dialog runs the upload and then the
					// local save.
					@Override
					public void onClick(View v) {
			
					//判断结算锁(锁日30)
					if(total.getRecvChildRecordY().getPickDate() < lLockDate){
						Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
						return;
					}
						
					// A non-null builder means a confirmation is already open. Both buttons reset
					// it, and setCancelable(false) makes those buttons the only way to close the
					// dialog, so the guard is always released.
					if (null != mBuilder)
					{
						return;
					}
					mBuilder = new AlertDialog.Builder(mBaseContext);
					mBuilder.setTitle(getString(R.string.static_remind))
					.setMessage(getString(R.string.static_remind_delete_record))
					.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
								
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cleared before the delete task starts, so another delete can be
								// offered while this one runs.
								mBuilder = null;
		
								//开始删除
								new AsyncTask<Void, Integer, Boolean>() {
									// Stays empty if the background step throws, and onPostExecute
									// then falls back to the generic failure message.
									String mErrorCode = "";
		
									@Override
									protected void onPreExecute() {
										showWaitingDialog(false);
									}
		
									@Override
									protected Boolean doInBackground(Void... params) {
										boolean bRet = false;
		
										try {
											// The record is marked as an existing record flagged
											// deleted, and the whole total is uploaded. The local
											// store is written through Y_AddRecvChildRecord only
											// after the server reports success.
											RecvChildRecord4Feeder_Y recvChildRecordY = total.getRecvChildRecordY();
											
											//修改数据
											recvChildRecordY.setNewRecord("false");
											recvChildRecordY.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
											
											//上传纪录到服务器
											MResult<Void> mResult = mBusiness.Y_UploadRecvChildRecord(total);
		
											if (null != mResult && mResult.getResult()) {
												//上传成功，本地修改
												bRet = mBusiness.Y_AddRecvChildRecord(total);//1=已删除
											} else if (null != mResult) {
												// A server-side failure carries its own description,
												// which is shown instead of the generic message.
												mErrorCode = mResult.getErrorDesc();
											} else {
												mErrorCode = "数据错误";
											}
		
										} catch (Exception e) {
											e.printStackTrace();
										}
		
										return bRet;
									}
		
									@Override
									protected void onPostExecute(Boolean bResult) {
										try {
											// On success a fresh TaskInit reloads the list. On
											// failure the server's message is shown if present,
											// otherwise a generic one.
											if (null != bResult && bResult) {
												Toast.makeText(SendChildToFarmerInfoActivity.this, "删除送苗记录成功", Toast.LENGTH_SHORT).show();
		
												//重新加载
												new TaskInit().execute();
		
											} else {
												if (null != mErrorCode && !mErrorCode.isEmpty()) {
													Toast.makeText(SendChildToFarmerInfoActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(SendChildToFarmerInfoActivity.this, "删除送苗记录失败", Toast.LENGTH_SHORT).show();
												}
											}
		
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											// The waiting dialog opened in onPreExecute is hidden
											// on both the success and the failure path.
											hideWaitingDialog();
										}
									}
								}.execute();
							}
								
					}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Releases the guard so delete can be offered again.
									mBuilder = null;
								}
							}).setCancelable(false).create().show();
						}
					});
				
				//修改
				holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						try {
							// Without an input contract ID nothing happens.
							if (mContractID4WebInput == null || mContractID4WebInput.equals(-1)) {
								return;
							}
	
								RecvChildRecord4Feeder_Y recvChildRecordY = total.getRecvChildRecordY();
								
								//判断结算锁(锁日30天)
								if(recvChildRecordY.getPickDate() < lLockDate){
									Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
								}else
								{
									Intent intent = new Intent(SendChildToFarmerInfoActivity.this,SendChildToFarmerEditActivity.class);
									intent.putExtra("feeder_id_4_web", mFeederID4WebInput);
									// The editor receives the record's own contract ID and ID, and
									// its OK result triggers a reload through the modify request
									// code.
									intent.putExtra("contract_id_4_web", recvChildRecordY.getContractid());
									intent.putExtra("recvchildID", recvChildRecordY.getId());
									intent.putExtra("timeincontractActivity", lTimeInActivity);
									startActivityForResult(intent, C_REQUEST_CODE_MODIFY_SEND_CHILD_2_FEEDER);
								}
							} catch (Exception e) {
							e.printStackTrace();
							}			
						}
					}
				);
				/**
				 * 运输
				 */
				List<DataFreights> listTransport = new ArrayList<>();
				// Every bind builds a new TranAdapter over a fresh list. The freight items are
				// copied in when NullUtil reports the list as present, otherwise the list stays
				// empty, and notify runs afterwards.
				TranAdapter transportAdapter = new TranAdapter(listTransport,mActivity);
				holder.mTranListView.setAdapter(transportAdapter);
				List<DataFreights> itemList = total.getItemlist();
				if (NullUtil.isNotNull(itemList)) {
					listTransport.clear();
					listTransport.addAll(itemList);
				} else {
					listTransport.clear();
				}
				transportAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				// A failure while binding any single row finishes the whole screen and returns no
				// view.
				e.printStackTrace();
				vRet = null;
				mActivity.finish();
			}
			return vRet;
		}
		
		/**
		 * 控件复用
		 */
		private class ViewHolder4RecvDrug {
			public LinearLayout layoutTitleExpansion = null;//展开时的标题部分
			public ImageView imageViewExpansionDate = null;//展开时所有的日期
			public TextView textViewExpansionDate = null;//展开时所有的日期
			public TextView textViewExpansionDstatus = null;//展开时的状态值
			public ImageView imageViewExpansionModify = null;//修改
			public ImageView imageViewExpansionDelete = null;//删除
			public LinearLayout layoutTitleClose = null;//关闭时的标题部分
			public ImageView imageViewCloseDate = null;//关闭时所有的日期
			public TextView textViewCloseDate = null;//关闭时所有的日期
			public TextView textViewCloseDstatus = null;//关闭时的状态值
			public ImageView imageViewCloseDown = null;//下拉提示箭头
			public LinearLayout layoutContent = null;//内容
			public LinearLayout layoutContentType = null;//展开时的类型
			public TextView textViewContentOrderNumber = null;//展开时的单号
			public TextView textViewContentOrderNumberValue = null;//展开时的单号值
			public TextView textViewContentChildFactory = null;//展开时的厂家
			public TextView textViewContentChildFactoryValue = null;//展开时的厂家值
			public TextView textViewContentBrand = null;//展开时的品牌
			public TextView textViewContentBrandValue = null;//展开时的品牌值
			public TextView textViewContentStrain = null;//展开时的品系
			public TextView textViewContentStrainValue = null;//展开时的品系值
			public TextView textViewContentVariety = null;//展开时的品种
			public TextView textViewContentVarietyValue = null;//展开时的品种值
			public TextView textViewContentInitAge = null;//展开时的箱龄
			public TextView textViewContentInitAgeValue = null;//展开时的箱龄值
			public TextView textViewContentRecvNumber = null;//展开时的实际接苗数
			public TextView textViewContentRecvNumberValue = null;//展开时的实际接苗数值
			public TextView textViewContentRecvWeight = null;//展开时的实际接苗重量
			public TextView textViewContentRecvWeightValue = null;//展开时的实际接苗重量值
			public TextView textViewContentRecvWeightAV = null;//展开时的平均重量
			public TextView textViewContentRecvWeightAVValue = null;//展开时的平均重量值
			public TextView textView_content_seed_price_value = null;//展开时的苗单价值
			/**
			 * Loss section, made visible by getView.
			 */
			public LinearLayout layoutContentLoss = null;
			public TextView textViewContentLossNumber = null;//展开时的损失数量
			public TextView textViewContentLossNumberValue = null;//展开时的损失数量值
			public TextView textViewContentLossRemark = null;//展开时的损失备注
			public TextView textViewContentLossRemarkValue = null;//展开时的损失备注值
			public TextView textViewContentRemark = null;//展开时的备注
			public TextView textViewContentRemarkValue = null;//展开时的备注值
			public LinearLayout layoutChildPhoto = null;//所有子单到照片布局
			public NoScrollGridview gridviewChildPhoto = null;//所有子单到照片
			public LinearLayout layoutLossPhoto = null;//损失单照片布局
			public NoScrollGridview gridviewLossPhoto = null;//损失单照片
			public LinearLayout layoutPhoto = null;//运输单照片布局
			public NoScrollGridview gridviewPhoto = null;//运输单照片
			/**
			 * Shows one line per freight item of the record through TranAdapter.
			 */
			public NoScrollListview mTranListView;//运输费明细滚动列表
		}
	}
	
	/**初始化*/
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
		/**
		 * Filled on the background thread and handed to the adapter only when the run succeeds.
		 */
		private List<RecvChildTotal4Feeder_Y> mListRecvChild = null;
		
		private ContractTotal mContractTotal = null;//合同总览
		
		/**
		 * Runs on the UI thread; it shows the waiting dialog and attaches the back and add
		 * listeners again on every run.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			try
			{
				showWaitingDialog(false);
				//返回
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				});

				//增加
				mButtonAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
                        // The add permission is read before the contract check; holding this code
                        // is what blocks adding while the contract batch is unchecked.
                        boolean bFunction = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
						
						// Add does nothing until TaskInit has loaded the contract.
						if (null == mContractInfo)
						{
							return;
						}
						//合同批次未审核且具有该权限时不允许新增
						if (mContractInfo.getCheckdstatus().equals("C10") && bFunction) {
							Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
							return;
						}
						if (!mBCanAdd) {
							Toast.makeText(SendChildToFarmerInfoActivity.this, "该合同状态下不能进行新增操作", Toast.LENGTH_SHORT).show();
							return;
						}
							// The add screen needs a non-empty contract ID.
							if (null == mContractID4WebInput ||  mContractID4WebInput.isEmpty())
							{
								return;
							}
							//判断合同是否有接苗记录
							List<RecvChildTotal4Factory_Y> totalList = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(mContractID4WebInput,true);
							if(totalList == null || totalList.isEmpty()){
								Toast.makeText(SendChildToFarmerInfoActivity.this, "请先接苗再进行送苗", Toast.LENGTH_SHORT).show();
								return;
							}
							Intent intent = new Intent(SendChildToFarmerInfoActivity.this, SendChildToFarmerAddActivity.class);
							intent.putExtra("feeder_id_4_web", mFeederID4WebInput);
							// The add screen receives the contract ID under "contract_id", not
							// under the key the edit screen uses.
							intent.putExtra("contract_id", mContractID4WebInput);
							startActivityForResult(intent, C_REQUEST_CODE_ADD_SEND_CHILD_2_FEEDER);

					}
				});
				
			}catch (Exception e) {
				e.printStackTrace();
				// A task cancelled here skips doInBackground and onPostExecute, so the dialog is
				// hidden in this catch.
				cancel(true);
				hideWaitingDialog();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Steps run in order: lock date, server download, then local reads. The download comes
			// first so the contract totals and record list reflect what the server just returned.
			boolean bResult = true;
			try 
			{
				//结算锁日期
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
				mBusiness.Y_DownloadRecvChildRecord(mFeederID4WebInput,mContractID4WebInput, lTimeInActivity);
					mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
					mContractInfo = mContractTotal.getContractInfo();
					// The records are looked up by the loaded contract's ID rather than by the
					// input ID.
					mListRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractInfo.getId());
						if (null != mContractInfo)
							{
								String bFeature = mBusiness.GetConfigFromServer("DGM-D-A-BF-CT");
								// This is a substring test on the config string. With a config of
								// "A10,B20", a contract status of "B20" is found at index 4 and
								// allows adding, while "C30" gives -1 and blocks it.
								int nRet = bFeature.indexOf(mContractInfo.getDstatus());
								if (nRet != -1)
								{
									mBCanAdd = true;
								}
								else
								{
									mBCanAdd = false;
								}
						}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure leaves the adapter untouched in onPostExecute. It still hides the
				// waiting dialog and finishes the refresh.
				bResult = false;
			}
			return bResult;
		}
		
		@Override
		protected void onPostExecute(Boolean bResult) {
			super.onPostExecute(bResult);
	
			try
			{	
				if (null != bResult && bResult)
				{
					adapter.setData(mListRecvChild);
					mRefresh.setVisibility(View.VISIBLE);
					
					if(null != mRefresh){
						mRefresh.finishRefreshing();
						mRefresh.setLoadMoreText(R.string.public_refresh_null);
					}
				}
				else if (null != mRefresh)
				{
					mRefresh.finishRefreshing();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The waiting dialog from onPreExecute is hidden on every path, including
				// exceptions.
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Shows the freight lines of one record. It keeps the caller's list, so the caller fills that
	 * list and then calls notifyDataSetChanged.
	 */
	class TranAdapter extends BaseAdapter {
		private Context context;
		private List<DataFreights> mTransportList;

		public TranAdapter(List<DataFreights> mTransportList, Context context) {
			this.mTransportList = mTransportList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Requires a non-null list, which the constructor call in getView always supplies.
			return mTransportList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTransportList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Ignores convertView: each call inflates a fresh row and builds a new holder for it.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_send_child_tran_list, null);
			ViewHolder holder = new ViewHolder(convertView);
			// The five values are copied straight from the freight item at this position.
			holder.textViewContentCarNumberValue.setText(mTransportList.get(position).getPlate());
			holder.textViewContentDistanceValue.setText(mTransportList.get(position).getDistance());
			holder.textViewContentDriverValue.setText(mTransportList.get(position).getDrivername());
			holder.textViewContentPriceValue.setText(mTransportList.get(position).getFreightamount());
			holder.textView_content_number_value.setText(mTransportList.get(position).getSendamount());
			return convertView;
		}

		/**
		 * Looks up the five value views of one inflated freight row.
		 */
		class ViewHolder {
			TextView textViewContentCarNumberValue;//车牌号
			TextView textViewContentDistanceValue;//距离
			TextView textViewContentDriverValue;//司机
			TextView textView_content_number_value;//数量
			TextView textViewContentPriceValue;//金额

				public ViewHolder(View view) {
					textViewContentCarNumberValue = (TextView) view.findViewById(R.id.textView_content_car_number_value);
					textViewContentDistanceValue = (TextView) view.findViewById(R.id.textView_content_distance_value);
					textViewContentDriverValue = (TextView) view.findViewById(R.id.textView_content_driver_value);
					textView_content_number_value = (TextView) view.findViewById(R.id.textView_content_number_value);
					textViewContentPriceValue = (TextView) view.findViewById(R.id.textView_content_price_value);
				}
		}
	}
}
