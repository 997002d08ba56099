/*
 * Shows the piglet-receiving records of one contract as a pull-to-refresh list of expandable
 * cards, and lets the user add, edit or delete those records. onCreate reads the feeder id, the
 * contract id and an entry time from the launching Intent, binds AdapterRecvChild to the
 * RefreshableView and starts TaskInit. TaskInit reads the lock time, downloads the contract's
 * records through the business singleton and decides whether adding is allowed. It then hands the
 * list to the adapter and wires the add button. The adapter renders each record and gates the
 * modify and delete icons by permission strings built from the record status. Edits and deletes
 * are refused for records picked before the lock date, and add or edit screens return to
 * onActivityResult, where an OK result reloads the list through a new TaskInit.
 */
package com.valbelio.zhogmanager.activitys.child;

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
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收仔管理子页面(产地接收)
 */
public class RecvChildFromFactoryInfoActivity extends BaseActivity {

	/**
	 * 传入户id
	 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB 		= "feeder_id_4_web";
	/**
	 * 传入合同id
	 */
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB 		= "contract_id_4_web";
	
	/**
	 * 启动添加的请求
	 */
	private static final int C_REQUEST_CODE_ADD_RECV_CHILD_FROM_FACTORY = 1;
	/**
	 * 启动修改的请求
	 */
	private static final int C_REQUEST_CODE_MODIFY_RECV_CHILD_FROM_FACTORY = 2;

	/**
	 * ActionBar标题
	 */
	private TextView mTextViewCaption = null;
	/**
	 * ActionBar返回
	 */
	private ImageView mImageViewLeft = null;
	/**
	 * 添加按钮
	 */
	private Button mButtonAdd = null;
	/**
	 * 下拉控件
	 */
	private RefreshableView mRefresh = null;
	/**
	 * 对话框创建
	 */
	private AlertDialog.Builder mBuilder;
	/**
	 * 业务类
	 */
	private IBusiness mBusiness = null;
	/**
	 * 户id
	 */
	private String mFeederID4Web = null;
	/**
	 * 合同id
	 */
	private String mContractID4Web = null;
	/**
	 * 是否可新增
	 */
	private boolean mBCanAdd = true;
	/**
	 *合同状态
	 */
	private String strContractDstatus = null;
	/**
	 * 进入本页面时间
	 */
	private long lTimeInActivity = 0;
	/**
	 * 服务器锁定时间
	 */
	private long lLockDate = 0;
	/**
	 * 适配器
	 */
	private AdapterRecvChild adapter = null;
	/**
	 * 看板标识
	 */
	private Boolean kanban = false;

	/**
	 * Setup order matters here: the adapter must be bound before the first TaskInit runs, because
	 * TaskInit's onPostExecute feeds it through setData. Any exception during setup finishes the
	 * activity instead of leaving a half-built screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 设置页面布局
			setContentView(R.layout.layout_activity_recv_child_from_factory_info);
			// 获取控件句柄
			mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
			mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
			mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
			// kanban stays false unless the permission map holds a non-null entry for this key.
			// When it is true, the adapter hides the strain row of every card.
			if (NullUtil.isNotNull(Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage"))){
				kanban = Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage");
			}
			mButtonAdd = (Button) findViewById(R.id.button_add);
			// 拉取由BundlePut的数据
			Intent intent = getIntent();
			mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			// The entry time is passed on to the download call in TaskInit and falls back to 0
			// when the extra is absent.
			lTimeInActivity = intent.getLongExtra("timeincontractActivity", 0);
			// 获取业务类
			mBusiness = MBusinessManager.getInstance();
			// 绑定适配器
			adapter = new AdapterRecvChild(this);
			// The list starts hidden and only becomes visible after a load succeeds, in
			// TaskInit.onPostExecute, so a failed first load leaves nothing on screen.
			mRefresh.setAdapter(adapter);
			mRefresh.setVisibility(View.GONE);
			mRefresh.setLoadMoreText(R.string.public_refresh_null);
			// 设置查询
			mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
				@Override
				public void onRefresh() {
					// 清空列表
					adapter.clear();
					// The adapter is emptied before reloading so that stale cards vanish
					// immediately. The new TaskInit's onPostExecute calls finishRefreshing on both
					// success and failure, which ends the pull gesture.
					new TaskInit().execute();
				}

				@Override
				public void onLoadMore() {
					// Load-more never fetches anything; every record arrives in one load, so this
					// only resets the footer text.
					mRefresh.setLoadMoreText(R.string.public_refresh_null);
				}
			}, 0);
			// First load of the list when the screen opens.
			new TaskInit().execute();
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failed, so the screen is closed rather than shown without data or handlers.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the view handles, ids, flags and times kept by the activity. The adapter,
		// mRefresh, kanban and mBuilder are left as they are.
		super.onDestroy();
		mTextViewCaption = null;
		mImageViewLeft = null;
		mButtonAdd = null;
		mBusiness = null;
		mFeederID4Web = null;
		mContractID4Web = null;
		mBCanAdd = true;
		strContractDstatus = null;
		lTimeInActivity = 0;
		lLockDate = 0;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Add and modify share one path: only a RESULT_OK from the child screen triggers a reload,
		// and a cancelled result leaves the list untouched.
		switch(requestCode){
			case C_REQUEST_CODE_ADD_RECV_CHILD_FROM_FACTORY:
			case C_REQUEST_CODE_MODIFY_RECV_CHILD_FROM_FACTORY:{
				if(resultCode != RESULT_OK){
					break;
				}
				try {
					// 重新加载一次列表
					new TaskInit().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller. That includes the ActionBar back image,
		// which TaskInit routes to this method.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	/**
	 * 适配器
	 */
	private class AdapterRecvChild extends BaseAdapter {
		/**
		 * 视图
		 */
		private class ViewHolder4RecvDrug {
			/**
			 * Each row carries two title bars, an expanded one and a collapsed one; getView and
			 * the title click listener always show exactly one of them. layoutContent is shown
			 * only together with the expanded bar.
			 */
			public LinearLayout layoutTitleExpansion = null;			//展开标题
			public ImageView imageViewExpansionDate = null;				//日期图片
			public TextView textViewExpansionDate = null;				//日期文字
			public TextView textViewExpansionDstatus = null;			//记录状态
			public ImageView imageViewExpansionModify = null;			//修改图片
			public ImageView imageViewExpansionDelete = null;			//删除图片
			public LinearLayout layoutTitleClose = null;				//关闭标题
			public ImageView imageViewCloseDate = null;					//日期图片
			public TextView textViewCloseDate = null;					//日期文字
			public TextView textViewCloseDstatus = null;				//记录状态
			public ImageView imageViewCloseDown = null;					//展开图标
			public LinearLayout layoutContent = null;					//内容布局
			public LinearLayout layoutContentType = null;				//类型布局
			public TextView textViewContentOrderNumber = null;			//订单编号
			public TextView textViewContentOrderNumberValue = null;		//订单编号值
			public TextView textViewContentChildFactory = null;			//仔猪厂名称
			public TextView textViewContentChildFactoryValue = null;	//仔猪厂名称值
			public TextView textViewContentBrand = null;				//猪品牌
			public TextView textViewContentBrandValue = null;			//猪品牌值
			public TextView textViewContentStrainValue= null;			//猪品系值
			public TextView textViewContentVariety = null;				//品种
			public TextView textViewContentVarietyValue = null;			//品种值
			public TextView textViewContentInitAge = null;				//入栏日龄
			public TextView textViewContentInitAgeValue = null;			//入栏日龄
			public TextView textViewContentRecvNumber = null;			//接收数量
			public TextView textViewContentRecvNumberValue = null;		//接收数量值
			public TextView textViewContentRecvWeight = null;			//接收重量
			public TextView textViewContentRecvWeightValue = null;		//接收重量值
			public TextView textViewContentRecvWeightAV = null;			//平均重量
			public TextView textViewContentRecvWeightAVValue = null;	//平均重量值
			public LinearLayout layoutContentLoss = null;				//损失
			public TextView textViewContentLossNumber = null;			//损失数量
			public TextView textViewContentLossNumberValue = null;		//损失数量值
			public TextView textViewContentLossRemark = null;			//损失原因
			public TextView textViewContentLossRemarkValue = null;		//损失原因值
			public TextView textViewContentRemark = null;				//备注
			public TextView textViewContentRemarkValue = null;			//备注值
			public NoScrollGridview gridviewPhoto = null;					//相片
			public LinearLayout layoutPhoto = null;						//相片布局
			public LinearLayout ll_zhumiaopinxi = null;					//猪品系布局
			public LinearLayout layoutContentManualNumber = null;		//人工编号
			public TextView textViewContentManualNumber = null;			//人工编号
			public TextView textViewContentManualNumberValue = null;	//人工编号值
		}
		/**
		 * 主Activity
		 */
		private Activity mActivity = null;
		/**
		 * 数据源
		 */
		private List<RecvChildTotal4Factory_Y> mListData = null;
		/**
		 * 显示状态
		 */
		private Map<Integer, Boolean> mMapShowStatus = null;

		/**
		 * 构造函数
		 * @param _activity 主Activity
		 */
		public AdapterRecvChild(Activity _activity) {
			// The activity is used to inflate row layouts, to build photo adapters and to start
			// the picture viewer.
			mActivity = _activity;
			// Expansion state is keyed by list position, not by record. A missing key is read as
			// collapsed, so only positions the user toggled, plus position 0, have entries.
			mMapShowStatus = new HashMap<Integer, Boolean>();
		}

		/**
		 * 设置数据
		 * @param _listData 数据源
		 */
		public void setData(List<RecvChildTotal4Factory_Y> _listData) {
			// Replacing the data resets all expansion state, leaving only the first card expanded.
			// A null list makes getCount fall back to 0.
			mListData = _listData;
			// 清空显示状态
			mMapShowStatus.clear();
			// 默认展开第一条数据
			mMapShowStatus.put(0, true);
			this.notifyDataSetChanged();
		}

		/**
		 * 清空数据
		 */
		public void clear(){
			// An empty list rather than null is used here, so getCount returns 0 directly and
			// position 0 is again marked expanded for the next data set.
			mListData = new ArrayList<RecvChildTotal4Factory_Y>();
			// 清空显示状态
			mMapShowStatus.clear();
			// 默认展开第一条数据
			mMapShowStatus.put(0, true);
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Before the first load mListData is null; size() then throws, the exception is
			// caught, and the count stays 0, so the list shows no rows.
			int count = 0;
			try {
				count = mListData.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}

		@Override
		public RecvChildTotal4Factory_Y getItem(int _position) {
			RecvChildTotal4Factory_Y item = null;
			try {
				// An out-of-range position or a null list yields null here. getView then fails on
				// total.getRecord(), and its catch finishes the activity.
				item = mListData.get(_position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public long getItemId(int _position) {
			// The row id is simply the position, matching the position keys used in
			// mMapShowStatus.
			return _position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View result = null;
			try {
				View view;
				ViewHolder4RecvDrug holder = null;
				// Rows are inflated only when there is no recycled view to reuse, and the holder
				// rides in the view tag. Because a recycled row keeps the previous row's state,
				// every visibility and text below is set on both branches each time.
				if (convertView == null) {
					// 装配布局
					view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_recv_child_from_factory_info, null);
					// 声明句柄对象
					holder = new ViewHolder4RecvDrug();
					// 获取控件句柄
					holder.layoutTitleExpansion = (LinearLayout) view.findViewById(R.id.layout_top_expansion);
					holder.imageViewExpansionDate = (ImageView) view.findViewById(R.id.imageView_expansion_date);
					holder.textViewExpansionDate = (TextView) view.findViewById(R.id.textView_expansion_date);
					holder.textViewExpansionDstatus = (TextView) view.findViewById(R.id.textView_expansion_dstatus);
					holder.imageViewExpansionModify = (ImageView) view.findViewById(R.id.imageView_expansion_modify);
					holder.imageViewExpansionDelete = (ImageView) view.findViewById(R.id.imageView_expansion_delete);
					holder.layoutTitleClose = (LinearLayout) view.findViewById(R.id.layout_top_close);
					holder.imageViewCloseDate = (ImageView) view.findViewById(R.id.imageView_close_date);
					holder.textViewCloseDate = (TextView) view.findViewById(R.id.textView_close_date);
					holder.textViewCloseDstatus = (TextView) view.findViewById(R.id.textView_close_dstatus);
					holder.imageViewCloseDown = (ImageView) view.findViewById(R.id.imageView_close_down);
					holder.layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
					holder.layoutContentType = (LinearLayout) view.findViewById(R.id.layout_content_type);
					holder.textViewContentOrderNumber = (TextView) view.findViewById(R.id.textView_content_order_number);
					holder.textViewContentOrderNumberValue = (TextView) view.findViewById(R.id.textView_content_order_number_value);
					holder.textViewContentChildFactory = (TextView) view.findViewById(R.id.textView_content_child_factory);
					holder.textViewContentChildFactoryValue = (TextView) view.findViewById(R.id.textView_content_child_factory_value);
					holder.textViewContentBrand = (TextView) view.findViewById(R.id.textView_content_brand);
					holder.textViewContentBrandValue = (TextView) view.findViewById(R.id.textView_content_brand_value);
					holder.textViewContentStrainValue = (TextView) view.findViewById(R.id.textView_content_strain_value);
					holder.textViewContentVariety = (TextView) view.findViewById(R.id.textView_content_variety);
					holder.textViewContentVarietyValue = (TextView) view.findViewById(R.id.textView_content_variety_value);
					holder.textViewContentInitAge = (TextView) view.findViewById(R.id.textView_content_init_age);
					holder.textViewContentInitAgeValue = (TextView) view.findViewById(R.id.textView_content_init_age_value);
					holder.textViewContentRecvNumber = (TextView) view.findViewById(R.id.textView_content_recv_number);
					holder.textViewContentRecvNumberValue = (TextView) view.findViewById(R.id.textView_content_recv_number_value);
					holder.textViewContentRecvWeight = (TextView) view.findViewById(R.id.textView_content_recv_weight);
					holder.textViewContentRecvWeightValue = (TextView) view.findViewById(R.id.textView_content_recv_weight_value);
					holder.textViewContentRecvWeightAV = (TextView) view.findViewById(R.id.textView_content_recv_weight_av);
					holder.textViewContentRecvWeightAVValue = (TextView) view.findViewById(R.id.textView_content_recv_weight_av_value);
					holder.layoutContentLoss = (LinearLayout) view.findViewById(R.id.layout_content_loss);
					holder.textViewContentLossNumber = (TextView) view.findViewById(R.id.textView_content_loss_number);
					holder.textViewContentLossNumberValue = (TextView) view.findViewById(R.id.textView_content_loss_number_value);
					holder.textViewContentLossRemark = (TextView) view.findViewById(R.id.textView_content_loss_remark);
					holder.textViewContentLossRemarkValue = (TextView) view.findViewById(R.id.textView_content_loss_remark_value);
					holder.textViewContentRemark = (TextView) view.findViewById(R.id.textView_content_remark);
					holder.textViewContentRemarkValue = (TextView) view.findViewById(R.id.textView_content_remark_value);
					holder.gridviewPhoto = (NoScrollGridview) view.findViewById(R.id.gridView_photo);
					holder.layoutPhoto = (LinearLayout) view.findViewById(R.id.layout_photo);
					holder.ll_zhumiaopinxi = (LinearLayout) view.findViewById(R.id.ll_zhumiaopinxi);
					holder.layoutContentManualNumber = (LinearLayout) view.findViewById(R.id.layout_manual_number);
					holder.textViewContentManualNumber = (TextView) view.findViewById(R.id.textView_content_manual_number);
					holder.textViewContentManualNumberValue = (TextView) view.findViewById(R.id.textView_content_manual_number_value);
					// 将句柄绑定
					view.setTag(holder);
				} else {
					// 获取句柄
					view = convertView;
					holder = (ViewHolder4RecvDrug) view.getTag();
				}
				// 设置显示项
				Boolean bShow = mMapShowStatus.get(position);
				if (bShow != null && bShow.booleanValue()) {
					// 展开显示
					holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
					holder.layoutTitleClose.setVisibility(View.GONE);
					holder.layoutContent.setVisibility(View.VISIBLE);
				} else {
					// 关闭显示
					holder.layoutTitleExpansion.setVisibility(View.GONE);
					holder.layoutTitleClose.setVisibility(View.VISIBLE);
					holder.layoutContent.setVisibility(View.GONE);
				}
				// 获取当前行的数据
				final RecvChildTotal4Factory_Y total = getItem(position);
				// Record fields fill the card, while the photo list feeds the grid and the photo
				// click handler.
				final RecvChildRecord4Factory_Y record = total.getRecord();
				final List<PictureInfo> listPhoto = total.getListPhoto();
				// 设置标题信息
				final String dstatus = record.getDstatus();
				// 校验对应的权限
				String strModifyFunction = String.format("%s-M-E-C-%s",	"DGM", dstatus);
				boolean bCanModify = mBusiness.IsFunctionEnable(strModifyFunction);
				String strDeleteFunction = String.format("%s-M-D-C-%s",	"DGM", dstatus);
				if (mBusiness.IsFunctionEnable(strDeleteFunction)) {
				    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
				} else {
				    holder.imageViewExpansionDelete.setVisibility(View.GONE);
				}
				if (bCanModify) {
					holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
				} else {
					holder.imageViewExpansionModify.setVisibility(View.GONE);
				}
				// 获取时间格式配置
				String strDateTypeName = String.format("%s-D-A-DT", "DSM");
				String strDateType = mBusiness.GetConfigFromServer(strDateTypeName);
				if (strDateType == null || strDateType.isEmpty()) {
					strDateType = Integer.toString(0);
				}
				// 填充时间
				String strRecvDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getPicktime());
				// The pick time, a long, is formatted as a date and shown on both title bars, so
				// the date stays visible whether the card is open or closed.
				holder.textViewCloseDate.setText(strRecvDate);
				holder.textViewExpansionDate.setText(strRecvDate);
				// 填充状态
				String strCaption = mBusiness.GetStateCaption(dstatus);
				// The status caption is looked up from the status code and likewise written to
				// both title bars.
				holder.textViewCloseDstatus.setText(strCaption);
				holder.textViewExpansionDstatus.setText(strCaption);
				// 设置内容
				// 订单编号
				holder.textViewContentOrderNumberValue.setText(record.getChecknum());
				// 损失
				holder.layoutContentLoss.setVisibility(View.VISIBLE);
				// 仔猪厂名称
				holder.textViewContentChildFactoryValue.setText(record.getFactoryname());
				// 猪品牌
				holder.textViewContentBrandValue.setText(record.getBrandname());
				//看板控制猪品系隐藏
				if (NullUtil.isNotNull(kanban) && kanban){
					//隐藏猪品系内容
					holder.ll_zhumiaopinxi.setVisibility(View.GONE);
				}else {
					//显示猪品系内容
					holder.ll_zhumiaopinxi.setVisibility(View.VISIBLE);
					// 猪品系
					holder.textViewContentStrainValue.setText(record.getStrainname());
				}
				// 品种
				holder.textViewContentVarietyValue.setText(record.getVarietyname());
				// 入栏日龄
				holder.textViewContentInitAgeValue.setText(Integer.toString(record.getInitage()));
				// 接收数量
				holder.textViewContentRecvNumberValue.setText(Integer.toString(record.getSendnumber()));
				// 总重量
				String strTotalWeight = record.getTotalweight();
				// The weight string goes through Arith.parseD and is printed with two decimals; a
				// parsed value of 12.3 shows as 12.30. A null or empty string shows 0 instead.
				if(strTotalWeight != null && !strTotalWeight.isEmpty()){
					holder.textViewContentRecvWeightValue.setText(String.format("%.02f", Arith.parseD(strTotalWeight)));
				} else {
					holder.textViewContentRecvWeightValue.setText("0");
				}
				// 平均重量
				String strAverageWeight = record.getAverageweight();
				if(strAverageWeight != null && !strAverageWeight.isEmpty()){
					// The average weight follows the same rule as the total weight: two decimals,
					// or 0 when the string is missing.
					holder.textViewContentRecvWeightAVValue.setText(String.format("%.02f", Arith.parseD(strAverageWeight)));
				} else {
					holder.textViewContentRecvWeightAVValue.setText("0");
				}
				// 损失数量
				holder.textViewContentLossNumberValue.setText(record.getLostamount());
				// 损失原因
				holder.textViewContentLossRemarkValue.setText(record.getLostcause());
				// 备注
				holder.textViewContentRemarkValue.setText(record.getRemark());
				// 控制人工编号显示
				if(mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber")) {
					// Only the row's visibility depends on this function key. The manual number
					// text below is written either way.
					holder.layoutContentManualNumber.setVisibility(View.VISIBLE);
				}else {
					holder.layoutContentManualNumber.setVisibility(View.GONE);
				}
				// 人工编号
				holder.textViewContentManualNumberValue.setText(record.getManualNumber());
				// 填充相片
				final Adapter4Photo adapterPhoto = new Adapter4Photo(mActivity);
				// A fresh photo adapter is built on every getView call, so a recycled row never
				// keeps the previous record's pictures.
				adapterPhoto.setData(listPhoto);
				holder.gridviewPhoto.setAdapter(adapterPhoto);
				// The photo section is hidden for both a null and an empty photo list, but the
				// grid adapter is still set with that list.
				if (listPhoto == null || listPhoto.isEmpty()) {
					// 无相片则隐藏相片说明
					holder.layoutPhoto.setVisibility(View.GONE);
				} else {
					holder.layoutPhoto.setVisibility(View.VISIBLE);
				}
				// 设置相片选择
				holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							// This position is the photo's index within the grid, shadowing the
							// row position. The picture's path is passed to the viewer under the
							// extra name picture.
							PictureInfo pictureInfo = total.getListPhoto().get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// 设置Title的事件
				final ViewHolder4RecvDrug finalViewHolder = holder;
				// One listener serves both title bars and toggles the views and the stored state
				// together. getView installs a new listener on every call, so a recycled row's
				// listener always refers to its current position and holder.
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Boolean bShow = mMapShowStatus.get(position);
							if(bShow != null && bShow.booleanValue()){
								// 关闭显示
								finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
								finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
								finalViewHolder.layoutContent.setVisibility(View.GONE);
								bShow = false;
							} else {
								// 展开显示
								finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
								finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
								finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
								bShow = true;
							}
							// 重新设置状态
							mMapShowStatus.put(position, bShow);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// The collapsed bar opens the card and the expanded bar closes it, because both
				// run the same toggle.
				holder.layoutTitleClose.setOnClickListener(listener);
				holder.layoutTitleExpansion.setOnClickListener(listener);
				// 设置删除事件
				holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records picked strictly before the lock date cannot be deleted. With a
						// lock of 1000 ms, a pick time of 999 is refused and 1000 is allowed, and
						// the toast shows the lock date.
						if(total.getRecord().getPicktime() < lLockDate){
							//锁定标识
							Toast.makeText(mBaseContext,mBusiness.DateLong2String("yyyy-MM-dd",lLockDate) + "之前已结转,无法进行操作",
									Toast.LENGTH_SHORT).show();
							return;
						}

						// A false result means other data is tied to this order number, so
						// deletion is refused before any dialog appears.
						if (!mBusiness.Y_GetRecvChildRecordListByCheckNum(total.getRecord().getChecknum())) {
							// 当前订单号下有关联数据时不允许删除
							Toast.makeText(RecvChildFromFactoryInfoActivity.this, getString(R.string.static_have_date_not_delete),
									Toast.LENGTH_SHORT).show();
							return;
						}

						// mBuilder doubles as a guard so that repeated taps open only one
						// confirmation. It is set back to null by both buttons, and because the
						// dialog is not cancelable, one of them always runs.
						if(mBuilder != null){
							return;
						}
						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
								// 提示是否删除
								.setMessage(getString(R.string.static_remind_delete_record))
								.setPositiveButton(getString(R.string.static_yes),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										// Clearing the guard first lets a later delete open a new
										// dialog, whatever the outcome of this one.
										mBuilder = null;
										/**
										 * 异步任务(删除数据)
										 */
										new AsyncTask<Void, Integer, Boolean>() {
											/**
											 * 是否能删除
											 */
											boolean mCanDelete = true;
											private String mErrorCode = "";
											@Override
											protected void onPreExecute() {
												// 显示进度框
												showWaitingDialog(false);
											}

											@Override
											protected Boolean doInBackground(Void... arg0) {
												// A delete is sent as an update: the record is
												// marked as not new and flagged as deleted, then
												// uploaded. Only when the upload returns 0 is the
												// flagged record saved locally and picture upload
												// started. The local save's result decides success.
												boolean bRet = false;
												try {
													// 1. 上传数据
													RecvChildRecord4Factory_Y record = total.getRecord();
													// 标记为非新增记录
													record.setNewRecord("false");
													// 标记对应的删除标识
													record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
													int nResult = mBusiness.Y_UploadRecvChildRecord4Factory_B(total);
													// 2. 再保存删除标识
													if (nResult == 0) {
														bRet = mBusiness.Y_AddRecvChildRecord4Factory(total);
														// 图片异步上传
														mBusiness.UploadPicture();
													} else {
														// A non-zero upload code is turned into a message
														// here, and onPostExecute shows it instead of the
														// generic failure text.
														mErrorCode = mBusiness.ReturnErrorMessage(nResult);
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												return bRet;
											}

											@Override
											protected void onPostExecute(Boolean result) {
												try {
													// On success the whole list is reloaded through
													// TaskInit. On failure the server message is
													// preferred over the generic delete-failed string.
													if (result != null && result) {
														Toast.makeText(RecvChildFromFactoryInfoActivity.this,
																getString(R.string.recv_child_factory_del_success),
																Toast.LENGTH_SHORT).show();
														// 重新加载一次列表
														new TaskInit().execute();
													} else {
														String text = null;
														if(mErrorCode != null && !mErrorCode.isEmpty()){
															text = mErrorCode;
														} else {
															text = getString(R.string.recv_child_factory_del_fail);
														}
														Toast.makeText(RecvChildFromFactoryInfoActivity.this, text,
																Toast.LENGTH_SHORT).show();
													}
												} catch (Exception e) {
													// The waiting dialog is hidden in finally, so it
													// closes even if showing the toast or starting the
													// reload throws.
													e.printStackTrace();
												} finally {
													// 最后隐藏对话框
													hideWaitingDialog();
												}
											}

										}.execute();
									}
								})
								.setNegativeButton(getString(R.string.static_no),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										mBuilder = null;
									}
								})
								.setCancelable(false)
								.create()
								.show();

					}
				});
				// 设置修改事件
				holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Editing needs the contract id passed to this screen; without it the
							// tap does nothing.
							if (mContractID4Web == null) {
								return;
							}
							RecvChildRecord4Factory_Y record = total.getRecord();
							// The same lock rule as delete applies: pick times earlier than
							// lLockDate are refused with a toast.
							if(record.getPicktime() < lLockDate){
								Toast.makeText(mBaseContext,
											mBusiness.DateLong2String("yyyy-MM-dd",lLockDate) + "之前已结转,无法进行操作",
											Toast.LENGTH_SHORT).show();
								return;
							}
							String strRecordID = record.getId();
							Intent intent = new Intent(RecvChildFromFactoryInfoActivity.this,RecvChildFromFactoryEditActivity.class);
							// The edit screen receives the contract and farmer ids stored on the
							// record itself, not this screen's extras, together with the record
							// id.
							intent.putExtra("contract_id_4_web",record.getContractid());
							intent.putExtra("feeder_id_4_web",record.getFarmerid());
							intent.putExtra("recordID", strRecordID);

							startActivityForResult(intent,C_REQUEST_CODE_MODIFY_RECV_CHILD_FROM_FACTORY);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				result = view;
			} catch (Exception e) {
				e.printStackTrace();
				mActivity.finish();
			}
			return result;
		}
	}

	/**
	 * 异步任务(初始化)
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
		/**
		 * 列表
		 */
		private List<RecvChildTotal4Factory_Y> mListRecvChild = null;
		/**
		 * 合同信息
		 */
		private ContractInfo mContractInfo;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The back image is wired on every load rather than in onCreate, so it has no handler
			// from this class until the first TaskInit begins.
			try {
				// 显示等待对话框
				showWaitingDialog(false);
				// 设置返回
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				// If setup fails, the background work is cancelled and the waiting dialog is
				// closed here, since onPostExecute will not run.
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean bRet = false;
			try {
				// 1. 获取时间锁
				Map<String, Long> mapLockTime = MSystemSetting.C_MAP_LOCK_TIME;
				// The lock time is read under key 30. If the map has no such entry, unboxing null
				// throws, the catch returns false, and the list is not updated.
				long nFarmerTAJIsLockTime = mapLockTime.get("30");
				// This field is written on the background thread and read later by the delete and
				// modify click handlers on the UI thread.
				lLockDate = nFarmerTAJIsLockTime;
				// 2. 下载当前界面的关联数据
				mBusiness.Y_DownloadRecvChildRecord4Factory(mFeederID4Web,mContractID4Web, lTimeInActivity);
				// 3.获取合同状态
				ContractState contractState = mBusiness.D_GetContractState(mContractID4Web);
				// The contract state, contract info and record list are all read after the
				// download. If no state is found, mBCanAdd keeps its previous value, which starts
				// as true.
				if (contractState != null) {
					// 3.1 根据服务器配置判断当前合同状态能否新增
					String listCanAdd = mBusiness.GetConfigFromServer("DGM-D-A-BF-CT");
					// This is a substring test: with a configured value such as C10,C20, a status
					// of C20 is found and adding is allowed.
					if(listCanAdd.indexOf(contractState.getDstatus()) != -1){
						//可以新增
						mBCanAdd = true;
					} else {
						//不可以新增
						mBCanAdd = false;
					}
				}
				mContractInfo = mBusiness.Y_GetContract(mContractID4Web);
				// 4. 加载数据
				mListRecvChild = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(mContractID4Web, true);
				// Success is reported only when every step above finished without throwing.
				bRet = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// On failure only the refresh gesture is ended. The list and the add button keep
				// their previous state, and the finally block still hides the waiting dialog.
				if (result == null || !result) {
					mRefresh.finishRefreshing();
					return;
				}
				// 设置添加
				mButtonAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// 校验是否可以添加记录
						boolean b = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
						// The add button gets this listener only after a successful load, so
						// mContractInfo and mBCanAdd are already set by then. Checks run in order:
						// contract info present, then unaudited C10 when its function key is
						// enabled, then the state-based flag, then the contract id.
						if (mContractInfo == null){
							return;
						}

						if (mContractInfo.getCheckdstatus().equals("C10") && b) {
							Toast.makeText(mBaseContext,"合同批次尚未审核，无法进行新增操作",Toast.LENGTH_SHORT).show();
							return;
						}

						if (!mBCanAdd) {
							Toast.makeText(RecvChildFromFactoryInfoActivity.this, "该合同状态下不能进行新增操作", Toast.LENGTH_SHORT).show();
							return;
						}
						if (mContractID4Web == null) {
							return;
						}
						// The add screen receives this screen's feeder and contract ids. Its OK
						// result comes back through onActivityResult and triggers a reload.
						Intent intent = new Intent(RecvChildFromFactoryInfoActivity.this, RecvChildFromFactoryAddActivity.class);
						intent.putExtra("feeder_id_4_web", mFeederID4Web);
						intent.putExtra("contract_id_4_web", mContractID4Web);

						startActivityForResult(intent, C_REQUEST_CODE_ADD_RECV_CHILD_FROM_FACTORY);
					}
				});

				// Setting the data collapses every card except the first and then shows the list,
				// which stays hidden until this first successful load.
				adapter.setData(mListRecvChild);
				mRefresh.setVisibility(View.VISIBLE);
				mRefresh.finishRefreshing();
				mRefresh.setLoadMoreText(R.string.public_refresh_null);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}
}
