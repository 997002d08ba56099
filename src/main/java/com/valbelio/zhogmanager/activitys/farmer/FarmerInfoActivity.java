/*
 * Shows one farmer's record as read-only rows and lets the user open it for editing. onCreate
 * binds every view, reads the farmer ID from the launching Intent and starts TaskInit. TaskInit
 * first hides the per-row icons and wires the back arrow on the UI thread. It then loads the
 * record and the id-to-name lookup tables through the shared IBusiness instance on a worker
 * thread, and fills the rows in onPostExecute. The activity fields carry state between these
 * phases: doInBackground writes mFeederTotal, the maps and both flags, and onPostExecute reads
 * them. When the edit screen returns RESULT_OK, onActivityResult runs a new TaskInit so the rows
 * show the saved data.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.AreaInfo;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MapUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses mActivity_2, which is not declared here and so comes from the BaseActivity chain, as the
 * context passed to the MapUtil helpers.
 */
public class FarmerInfoActivity extends BaseActivity {

	/**
	 * Extra key used both to read the farmer ID in onCreate and to pass it to
	 * FarmerInfoEditActivity, so both screens must use this same key.
	 */
	public static final String C_PARAM_FEEDER_ID = "feederID4Web"; // 养殖户ID

	/**
	 * Request code for the edit screen; onActivityResult reloads only when the returned code
	 * equals this value and the result is RESULT_OK.
	 */
	public static final int C_REQUEST_CODE_MODIFY_FARMER = 20; // 修改养殖户信息
	
	private TextView mTextViewCaption = null; // 标题
	
	private ImageView mImageViewLeft = null; // 左侧按钮
	
	private TextView mTextViewFeederName = null; // 养殖户姓名
	
	private ImageView mImageViewFeederName = null;
	
	private TextView mTextViewFeederPhone = null; // 养殖户联系电话
	
	private ImageView mImageViewFeederPhone = null;
	
	private TextView mTextViewFeederNumber = null; // 证件号
	
	private ImageView mImageViewFeederNumber = null;
	
	private TextView mTextViewFamilyAddress = null; // 家庭住址
	
	private ImageView mImageViewFamilyAddress = null;
	
	private TextView mTextViewFamilyName = null; // 家庭成员姓名
	
	private ImageView mImageViewFamilyName = null;
	
	private TextView mTextViewFamilyPhone = null; // 家庭成员联系方式
	
	private ImageView mImageViewFamilyPhone = null;
	
	private TextView mTextViewFactoryArea = null; // 厂区面积
	
	private ImageView mImageViewFactoryArea = null;
	
	private TextView mTextViewFactorySize = null; // 规模
	
	private ImageView mImageViewFactorySize = null;

	private TextView mTextViewChildType = null; // 主养品种
	
	private ImageView mImageViewChildType = null;
	
	private TextView mTextViewFactoryAddress = null; // 厂区地址
	
	private ImageView mImageViewFactoryAddress = null;
	
	private IBusiness mBusiness = null;
	
	/**
	 * Overwritten in onCreate with the Intent extra, which is null if the launcher did not supply
	 * it, and passed unchanged to D_GetFeederByFeederID.
	 */
	private String mFeederID4WebInput = ""; // 养殖户ID
	
	/**
	 * Written in doInBackground and read in onPostExecute; a null value here makes onPostExecute
	 * show the failure toast.
	 */
	private FeederInfoTotal mFeederTotal = null;
	
	private TextView mTextViewFamilyAddressInfo = null; // 家庭住址详细信息
	
	private ImageView mImageViewFamilyAddressInfo = null;
	
	private ImageView mImageViewFactoryAddressInfo = null;
	
	private TextView mTextViewFactoryAddressInfo = null; // 厂区地址详细信息
	
	/**
	 * Child-type id to display name, rebuilt as a new HashMap on every TaskInit run; an id that is
	 * not in the table looks up as null.
	 */
	private Map<String, String> mMapChildType = null;
	
	/**
	 * Farmer-category id to display name, filled from Y_GetFeederType and used for the type row.
	 */
	private Map<String, String> mMapFeederType = null;
	
	private ImageView mImageViewFeederTypr = null;
	
	private TextView mTextViewFeederTypr = null;
	
	private Button mButtonModify = null;
	
	/**
	 * Operating-mode id to name from Y_GetFactoryTypeList; the status table below is built from
	 * the fences_status system codes.
	 */
	private Map<String, String> mMapFactoryType = null;
	private Map<String, String> mMapFactoryStatus = null;
	
	private TextView mTextViewFactoryType = null; // 经营方式
	
	private ImageView mImageViewFactoryType = null;
	
	/**
	 * Ownership id to name from Y_GetOwnerShipList, looked up with the first factory's ownership
	 * value.
	 */
	private Map<String, String> mMapOwnerShip = null;
	
	private TextView mTextViewOwnerShip = null;
	
	private ImageView mImageViewOwnerShip = null;
	
	private TextView mTextViewFactoryNumber = null; // 存栏量
	
	private ImageView mImageViewFactoryNumber = null;
	
	private TextView mTVWarrantor = null;
	
	private ImageView mIVWarrantor = null;
	
	private TextView mTVWarrantorOther = null;
	
	private ImageView mIVWarrantorOther = null;
	
	/**
	 * Extra sections that onPostExecute makes visible only when jijianShow is true; otherwise they
	 * keep the visibility set in the layout.
	 */
	private LinearLayout ll_jijianxinxi, ll_jijianxinxi_jiben, ll_dongshezhuangtai;
	
	private TextView textView_family_jiashuzhuchang_value, textView_family_changneizuofan_value, textView_family_shifouhuijia_value;
	
	private TextView textView_channengleixing_value, textView_juzhuchang_value, textView_loufengbanshuliang_value;
	
	private TextView  textView_fangfeihezuodu_value, textView_yiyoujijian_value, textView_remark_value;
	
	/**
	 * Set in doInBackground from the Farmer_DoNotOperate permission; when true the modify button
	 * is removed with GONE.
	 */
	private boolean changeShow;
	/**
	 * Result of IsFunctionEnable for Farmer_Show_BasicConstruction with a default of false; gates
	 * both loading the extra tables and filling the extra sections.
	 */
	private boolean jijianShow;
	
	private TextView textView_factory_status_value;
	
	
	
	/**
	 * These three tables are built only when jijianShow is true and stay null otherwise;
	 * onPostExecute reads them only under the same flag.
	 */
	private Map<String, String> mMapChannengleixing = null; // 产能类型
	private Map<String, String> mMapFangfeihezuo = null; // 合作度
	/**
	 * Fixed two-entry table mapping the code Q10 to yes and Q20 to no; any other code looks up as
	 * null.
	 */
	private Map<String, String> mMapYesOrNo = null; // 是否
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		this.setContentView(R.layout.layout_activity_feeder_info);
		
		this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
		
		this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
		
		this.mButtonModify = (Button) this.findViewById(R.id.button_modify);
		
		this.ll_jijianxinxi = (LinearLayout) this.findViewById(R.id.ll_jijianxinxi);
		
		this.ll_jijianxinxi_jiben = (LinearLayout) this.findViewById(R.id.ll_jijianxinxi_jiben);
		
		this.ll_dongshezhuangtai = (LinearLayout) this.findViewById(R.id.ll_dongshezhuangtai);
		
		this.textView_family_jiashuzhuchang_value = (TextView) this.findViewById(R.id.textView_family_jiashuzhuchang_value);
		
		this.textView_family_changneizuofan_value = (TextView) this.findViewById(R.id.textView_family_changneizuofan_value);
		
		this.textView_family_shifouhuijia_value = (TextView) this.findViewById(R.id.textView_family_shifouhuijia_value);
		
		this.textView_channengleixing_value = (TextView) this.findViewById(R.id.textView_channengleixing_value);
		
		this.textView_juzhuchang_value = (TextView) this.findViewById(R.id.textView_juzhuchang_value);
		
		this.textView_loufengbanshuliang_value = (TextView) this.findViewById(R.id.textView_loufengbanshuliang_value);
		
		
		this.textView_fangfeihezuodu_value = (TextView) this.findViewById(R.id.textView_fangfeihezuodu_value);
		
		this.textView_yiyoujijian_value = (TextView) this.findViewById(R.id.textView_yiyoujijian_value);
		
		this.textView_remark_value = (TextView) this.findViewById(R.id.textView_remark_value);
		
		
		
		this.mTextViewFeederName = (TextView) this.findViewById(R.id.textView_feeder_name_value);
		this.mImageViewFeederName = (ImageView) this.findViewById(R.id.imageView_feeder_name);

		this.mTextViewFeederPhone = (TextView) this.findViewById(R.id.textView_feeder_phone_value);
		this.mImageViewFeederPhone = (ImageView) this.findViewById(R.id.imageView_feeder_phone);

		this.mTextViewFeederNumber = (TextView) this.findViewById(R.id.textView_feeder_number_value);
		this.mImageViewFeederNumber = (ImageView) this.findViewById(R.id.imageView_feeder_number);

		this.mTextViewFeederTypr = (TextView) this.findViewById(R.id.textView_feeder_type_value);
		this.mImageViewFeederTypr = (ImageView) this.findViewById(R.id.imageView_feeder_type);

		this.mTextViewFamilyAddress = (TextView) this.findViewById(R.id.textView_family_address_value); // 家庭住址
		this.mImageViewFamilyAddress = (ImageView) this.findViewById(R.id.imageView_family_address);

		this.mTextViewFamilyAddressInfo = (TextView) this.findViewById(R.id.textView_family_address_info_value);
		this.mImageViewFamilyAddressInfo = (ImageView) this.findViewById(R.id.imageView_family_address_info);
		
		this.mTextViewFamilyName = (TextView) this.findViewById(R.id.textView_family_name_value);
		this.mImageViewFamilyName = (ImageView) this.findViewById(R.id.imageView_family_name);
		
		this.mTextViewFamilyPhone = (TextView) this.findViewById(R.id.textView_family_phone_value);
		this.mImageViewFamilyPhone = (ImageView) this.findViewById(R.id.imageView_family_phone);

		this.mTVWarrantor = (TextView) this.findViewById(R.id.tv_warrantor_value);
		this.mIVWarrantor = (ImageView) this.findViewById(R.id.iv_warrantor);
		
		this.mTVWarrantorOther = (TextView) this.findViewById(R.id.tv_warrantor_other_value);
		this.mIVWarrantorOther = (ImageView) this.findViewById(R.id.iv_warrantor_other);
		
		this.mTextViewFactoryArea = (TextView) this.findViewById(R.id.textView_factory_area_value);
		this.mImageViewFactoryArea = (ImageView) this.findViewById(R.id.imageView_factory_area);
		
		this.mTextViewFactorySize = (TextView) this.findViewById(R.id.textView_factory_size_value);
		this.mImageViewFactorySize = (ImageView) this.findViewById(R.id.imageView_factory_size);

		this.mTextViewOwnerShip = (TextView) this.findViewById(R.id.textView_owner_ship_value);
		this.mImageViewOwnerShip = (ImageView) this.findViewById(R.id.imageView_owner_ship);
		
		this.mTextViewFactoryType = (TextView) this.findViewById(R.id.textView_factory_type_value);
		this.mImageViewFactoryType = (ImageView) this.findViewById(R.id.imageView_factory_type);
		
		this.textView_factory_status_value  = (TextView) this.findViewById(R.id.textView_factory_status_value);
		
		this.mTextViewFactoryNumber = (TextView) this.findViewById(R.id.textView_factory_number_value);
		this.mImageViewFactoryNumber = (ImageView) this.findViewById(R.id.imageView_factory_number);

		this.mTextViewChildType = (TextView) this.findViewById(R.id.textView_child_type_value);
		this.mImageViewChildType = (ImageView) this.findViewById(R.id.imageView_child_type);

		this.mTextViewFactoryAddress = (TextView) this.findViewById(R.id.textView_factory_address_value);
		this.mImageViewFactoryAddress = (ImageView) this.findViewById(R.id.imageView_factory_address);
		
		this.mTextViewFactoryAddressInfo = (TextView) this.findViewById(R.id.textView_factory_address_info_value);
		this.mImageViewFactoryAddressInfo = (ImageView) this.findViewById(R.id.imageView_factory_address_info);
		
		// Shared business instance; all data and permission queries in TaskInit go through it.
		this.mBusiness = MBusinessManager.getInstance();
		
		Intent intentThis = this.getIntent();
		// The ID is stored before the task starts, because doInBackground reads this field.
		this.mFeederID4WebInput = intentThis.getStringExtra(FarmerInfoActivity.C_PARAM_FEEDER_ID);
		
		// Must come after all views are bound: execute() calls onPreExecute synchronously on this
		// thread, and that method touches the icon views and the back arrow.
		TaskInit taskInit = new TaskInit();
		taskInit.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the view, map and data references held in fields once the superclass teardown has
		// run.
		super.onDestroy();
		
		this.mTextViewCaption = null;
		this.mImageViewLeft = null;
		
		this.mTextViewFeederName = null;
		this.mImageViewFeederName = null;
		this.mTextViewFeederPhone = null;
		this.mImageViewFeederPhone = null;
		this.mTextViewFeederNumber = null;
		this.mImageViewFeederNumber = null;
		this.mTextViewFamilyAddress = null;
		this.mImageViewFamilyAddress = null;
		this.mTextViewFamilyName = null;
		this.mImageViewFamilyName = null;
		this.mTextViewFamilyPhone = null;
		this.mImageViewFamilyPhone = null;
		this.mTextViewFactoryArea = null;
		this.mImageViewFactoryArea = null;
		this.mTextViewFactorySize = null;
		this.mImageViewFactorySize = null;
		this.mTextViewChildType = null;
		this.mImageViewChildType = null;
		this.mTextViewFactoryAddress = null;
		this.mImageViewFactoryAddress = null;
		
		this.mBusiness = null;
		this.mFeederID4WebInput = null;
		this.mFeederTotal = null;
		
		this.mTextViewFamilyAddressInfo = null;
		this.mImageViewFamilyAddressInfo = null;
		
		this.mImageViewFactoryAddressInfo = null;
		this.mTextViewFactoryAddressInfo = null;
		
		this.mMapChildType = null;
		this.mMapFeederType = null;
		
		this.mImageViewFeederTypr = null;
		this.mTextViewFeederTypr = null;
		
		this.mButtonModify = null;
		
		this.mMapFactoryType = null;
		this.mTextViewFactoryType = null;
		this.mImageViewFactoryType = null;
		
		this.mTextViewFactoryNumber = null;
		this.mImageViewFactoryNumber = null;
		
		this.mTVWarrantor = null;
		this.mIVWarrantor = null;
		this.mTVWarrantorOther = null;
		this.mIVWarrantorOther = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit screen's result is handled; other request codes and cancelled results
		// leave the display unchanged.
		if (requestCode == FarmerInfoActivity.C_REQUEST_CODE_MODIFY_FARMER) {
			if (resultCode == RESULT_OK) {
				try {
					// A new TaskInit is created because an AsyncTask instance can be executed only
					// once.
					TaskInit taskInit = new TaskInit();
					taskInit.execute();
				} catch(Exception eActivityResult) {
					// Any exception from starting the reload is printed and the screen keeps its
					// current contents.
					eActivityResult.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Called with no arguments and publishes no progress; the Boolean result reports whether
	 * doInBackground finished without an exception.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {
				try {
					
					// INVISIBLE hides each row icon but keeps its space in the layout, unlike
					// GONE.
					FarmerInfoActivity.this.mImageViewFeederName.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFeederPhone.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFeederNumber.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFeederTypr.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFamilyAddress.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFamilyAddressInfo.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFamilyName.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFamilyPhone.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mIVWarrantor.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mIVWarrantorOther.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactoryArea.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactorySize.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactoryNumber.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactoryType.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewOwnerShip.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewChildType.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactoryAddress.setVisibility(View.INVISIBLE);
					FarmerInfoActivity.this.mImageViewFactoryAddressInfo.setVisibility(View.INVISIBLE);
					
					// The back arrow simply closes this screen; it is attached again on every
					// reload.
					FarmerInfoActivity.this.mImageViewLeft.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FarmerInfoActivity.this.finish();
								}
							});
				} catch(Exception eonPreExecute) {
					eonPreExecute.printStackTrace();
					// Cancelling here means AsyncTask calls onCancelled instead of onPostExecute,
					// so the rows are not filled.
					this.cancel(true);
				}
			} catch(Throwable throwablepreExecute) {
				// Only throwables that are not Exceptions reach this point, because the inner
				// catch takes every Exception; they are rethrown unchanged.
				throw throwablepreExecute;
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bInitSuccess = true;
			try {
				
				
				// Read first because it decides below whether the three extra tables are loaded at
				// all.
				FarmerInfoActivity.this.jijianShow  = FarmerInfoActivity.this.mBusiness.IsFunctionEnable(
						"Farmer_Show_BasicConstruction", false);
				
				// The null check avoids unboxing a missing entry: if the key is absent, changeShow
				// becomes false and the modify button stays visible.
				if(!NullUtil.isNull(Permission.C_MAP_PERMISSION.get("Farmer_DoNotOperate"))
						&& Permission.C_MAP_PERMISSION.get("Farmer_DoNotOperate")) {
					
					FarmerInfoActivity.this.changeShow = true;
				}else {
					FarmerInfoActivity.this.changeShow = false;
				}
				
				
				// May return null, which onPostExecute treats as a failed load.
				FarmerInfoActivity.this.mFeederTotal
					= FarmerInfoActivity.this.mBusiness.D_GetFeederByFeederID(
							FarmerInfoActivity.this.mFeederID4WebInput);
				
				// Each table below follows the same pattern: fetch Option rows, create a new map,
				// and put id to name, with later duplicate ids overwriting earlier ones.
				List<Option> listOption = FarmerInfoActivity.this.mBusiness.Y_GetFeederType();
				FarmerInfoActivity.this.mMapFeederType = new HashMap<String, String>();
				// A null or empty list leaves the map empty, so every lookup for this field gives
				// null and the row shows empty text.
				if (listOption != null && !listOption.isEmpty()) {
					for (Option optionItem : listOption) {
						FarmerInfoActivity.this.mMapFeederType
							.put(optionItem.getId(), optionItem.getName());
					}
				}
				
				listOption = FarmerInfoActivity.this.mBusiness.Y_GetChildTypeList();
				FarmerInfoActivity.this.mMapChildType = new HashMap<String, String>();
				if (listOption != null && !listOption.isEmpty()) {
					for (Option optionItem : listOption) {
						// 存入Map对象
						FarmerInfoActivity.this.mMapChildType
							.put(optionItem.getId(), optionItem.getName());
					}
				}
				
				listOption = FarmerInfoActivity.this.mBusiness.Y_GetFactoryTypeList();
				FarmerInfoActivity.this.mMapFactoryType = new HashMap<String, String>();
				if (listOption != null && !listOption.isEmpty()) {
					for (Option itemOption : listOption) {
						FarmerInfoActivity.this.mMapFactoryType.put(itemOption.getId(), itemOption.getName());
					}
				}
				
				
				// The fences_status system codes supply the factory status names, which are shown
				// only when jijianShow is true.
				listOption = FarmerInfoActivity.this.mBusiness.GetSystemCode("fences_status");
				FarmerInfoActivity.this.mMapFactoryStatus = new HashMap<String, String>();
				if (listOption != null && !listOption.isEmpty()) {
					for (Option itemOption : listOption) {
						FarmerInfoActivity.this.mMapFactoryStatus.put(itemOption.getId(), itemOption.getName());
					}
				}
				
				listOption = FarmerInfoActivity.this.mBusiness.Y_GetOwnerShipList();
				FarmerInfoActivity.this.mMapOwnerShip = new HashMap<String, String>();
				if (listOption != null && !listOption.isEmpty()) {
					for (Option itemOption : listOption) {
						FarmerInfoActivity.this.mMapOwnerShip.put(itemOption.getId(), itemOption.getName());
					}
				}
				
				// Skipped when the extra sections are off, so these three tables are not built on
				// that path.
				if(FarmerInfoActivity.this.jijianShow) {
					listOption = FarmerInfoActivity.this.mBusiness.GetSystemCode("capacity_type");
					FarmerInfoActivity.this.mMapChannengleixing =  new HashMap<String, String>();
					if (listOption != null && !listOption.isEmpty()) {
						for (Option itemOption : listOption) {
							FarmerInfoActivity.this.mMapChannengleixing.put(itemOption.getId(), itemOption.getName());
						}
					}
					
					
					listOption = FarmerInfoActivity.this.mBusiness.GetSystemCode("cooperation_type");
					FarmerInfoActivity.this.mMapFangfeihezuo =  new HashMap<String, String>();
					if (listOption != null && !listOption.isEmpty()) {
						for (Option itemOption : listOption) {
							FarmerInfoActivity.this.mMapFangfeihezuo.put(itemOption.getId(), itemOption.getName());
						}
					}
					
					
					// Built in code rather than fetched; the resident, cook and back-home fields
					// are expected to hold Q10 or Q20.
					FarmerInfoActivity.this.mMapYesOrNo = new HashMap<String, String>();
					FarmerInfoActivity.this.mMapYesOrNo.put("Q10", "是");
					FarmerInfoActivity.this.mMapYesOrNo.put("Q20", "否");
					
				} 
				
				
			} catch(Exception eInitData) {
				eInitData.printStackTrace();
				bInitSuccess = false;
			}
			
			// False only when an exception was caught above; a null record with no exception still
			// returns true.
			return bInitSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				try {

					// The check looks at mFeederTotal directly, and finish() does not return from
					// this method, so the code below still runs.
					if (FarmerInfoActivity.this.mFeederTotal == null) {
						// 初始化失败
						Toast.makeText(FarmerInfoActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
						FarmerInfoActivity.this.finish();
					}

					//是否显示 修改按钮
					if(FarmerInfoActivity.this.changeShow) {
						// GONE removes the button and its space, so the rows above fill the freed
						// area.
						mButtonModify.setVisibility(View.GONE);
					}else {
						mButtonModify.setVisibility(View.VISIBLE);
					}
					
					
					
					// Every display string starts empty, so a section with no data shows blank
					// text instead of a stale value.
					String strNameInput = ""; // 姓名
					String strPhoneInput = ""; // 电话
					String strPersonNumber = ""; // 证件号码
					String strContactOneInput = ""; // 联系人一
					String strContactTwoInput = ""; // 联系人二
					String strFeederTypeID = ""; // 养殖户类型ID
					String strFeederTypeName = ""; // 养殖户类型

					// 厂区地址部分
					String strFactoryAddress = ""; // 厂区地址
					String strFactoryAddressInfo = ""; // 详细地址

					// 家庭地址部分
					String strFamilyAddress = ""; // 家庭地址
					String strFamilyAddressInfo = ""; // 详细地址

					// 家庭成员部分
					String strFamilyMemberName = ""; // 家庭成员姓名
					String strFamilyMemberPhone = ""; // 家庭成员联系方式
					
					
					// 厂区信息部分
					String strFactoryArea = ""; // 面积
					String strFactorySize = ""; // 规模
					String strFactoryTypeName = ""; // 经营方式
					String strFactoryStatusName = ""; // 栋舍状态
					String strFactoryNumber = ""; // 存栏量
					String strChildTypeName = ""; // 主养品种
					String strOwnerShipName = ""; // 所有权
					
					// getBaseInfo and getAddressFamily are used below without null checks; if
					// either is null, the exception goes to the catch at the end and the rows
					// after that point stay unset.
					FeederBaseInfo feederBaseInfo = FarmerInfoActivity.this.mFeederTotal.getBaseInfo();
					AddressInfo addressInfoFamily = FarmerInfoActivity.this.mFeederTotal.getAddressFamily();
					List<AddressInfo> listAddressFactory = FarmerInfoActivity.this.mFeederTotal.getListAddressFactory();
					List<FactoryInfo> listFactory = FarmerInfoActivity.this.mFeederTotal.getListFactory();
					FarmerInfoActivity.this.mFeederTotal.getListPersonPhoto();
					List<FeederFamily> listFamily = FarmerInfoActivity.this.mFeederTotal.getListFamily();

					strNameInput = feederBaseInfo.getName();
					strPhoneInput = feederBaseInfo.getPhone();
					strPersonNumber = feederBaseInfo.getPersonNumber();
					strContactOneInput = feederBaseInfo.getContactone();
					strContactTwoInput = feederBaseInfo.getContacttwo();
					
					strFeederTypeID = feederBaseInfo.getCategory();
					// The category code is shown through the type table; a code missing from it
					// gives null, which TextView.setText shows as empty text.
					strFeederTypeName = FarmerInfoActivity.this.mMapFeederType.get(strFeederTypeID);

					// 家庭地址
					int iFamilyProvinceID = addressInfoFamily.getProvinceID();
					int iFamilyCityID = addressInfoFamily.getCityID();
					int iFamilyAreaID = addressInfoFamily.getAreaID();
					int iFamilyStreetID = addressInfoFamily.getStreetID();

					// Each level is skipped when GetAreaInfo returns null; for example, province
					// name P, no city match, area A and street S give the text PAS.
					AreaInfo areaInfoFamilyProvince = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFamilyProvinceID);
					if (areaInfoFamilyProvince != null) {
						strFamilyAddress += areaInfoFamilyProvince.getName();
					}

					AreaInfo areaInfoFamilyCity = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFamilyCityID);
					if (areaInfoFamilyCity != null) {
						strFamilyAddress += areaInfoFamilyCity.getName();
					}

					AreaInfo areaInfoFamilyArea = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFamilyAreaID);
					if (areaInfoFamilyArea != null) {
						strFamilyAddress += areaInfoFamilyArea.getName();
					}

					AreaInfo areaInfoFamilyStreet = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFamilyStreetID);
					if (areaInfoFamilyStreet != null) {
						strFamilyAddress += areaInfoFamilyStreet.getName();
					}
					
					// 家庭详细地址
					strFamilyAddressInfo = addressInfoFamily.getAddress();
					
					// 家庭成员
					if (listFamily != null && !listFamily.isEmpty()) {
						// Only the first family member is shown; any further entries are ignored.
						FeederFamily feederFamilyItem = listFamily.get(0);
						strFamilyMemberName = feederFamilyItem.getName();
						strFamilyMemberPhone = feederFamilyItem.getPhone();
					}
					
					// 厂区信息
					if (listFactory != null && !listFactory.isEmpty()) {
						// Only the first factory is shown; size and stock count are int values
						// turned into decimal text, for example 120 becomes "120".
						FactoryInfo factoryInfoFacotry = listFactory.get(0);
						strFactoryArea = factoryInfoFacotry.getArea();
						strFactorySize = Integer.toString(factoryInfoFacotry.getSize());
						strFactoryNumber = Integer.toString(factoryInfoFacotry.getFarmamount());
						strChildTypeName = FarmerInfoActivity.this.mMapChildType
								.get(factoryInfoFacotry.getChildTypeID());
						strFactoryTypeName = FarmerInfoActivity.this
								.mMapFactoryType
								.get(factoryInfoFacotry.getFarmtype());
						
						// The status name is looked up only under the flag, so with the flag off
						// the status text stays empty.
						if(FarmerInfoActivity.this.jijianShow) {
							strFactoryStatusName = FarmerInfoActivity.this
									.mMapFactoryStatus.get(factoryInfoFacotry.getFencestatus());
						}
								
						// Debug log under tag cc of the raw ownership code, useful when the
						// ownership row shows empty because the code is missing from the table.
						Log.d("cc", "factoryInfo.getOwnership()="+factoryInfoFacotry.getOwnership());
								
						strOwnerShipName = FarmerInfoActivity.this
								.mMapOwnerShip.get(factoryInfoFacotry.getOwnership());
					}

					// 厂区地址
					if (listAddressFactory != null && !listAddressFactory.isEmpty()) {
						// The factory address is built like the family address, but only from the
						// first entry, and only when the list is non-empty.
						AddressInfo addressInfoFactory = listAddressFactory.get(0);
						int iFactoryProvinceID = addressInfoFactory.getProvinceID();
						int iFactoryCityID = addressInfoFactory.getCityID();
						int iFactoryAreaID = addressInfoFactory.getAreaID();
						int iFactoryStreetID = addressInfoFactory.getStreetID();
						AreaInfo areaInfoFactoryProvince = FarmerInfoActivity.this.mBusiness
								.GetAreaInfo(iFactoryProvinceID);
						if (areaInfoFactoryProvince != null) {
							strFactoryAddress += areaInfoFactoryProvince.getName();
						}

						AreaInfo areaInfoFactoryCity = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFactoryCityID);
						if (areaInfoFactoryCity != null) {
							strFactoryAddress += areaInfoFactoryCity.getName();
						}

						AreaInfo areaInfoFactoryArea = FarmerInfoActivity.this.mBusiness.GetAreaInfo(iFactoryAreaID);
						if (areaInfoFactoryArea != null) {
							strFactoryAddress += areaInfoFactoryArea.getName();
						}

						AreaInfo areaInfoFactoryStreet = FarmerInfoActivity.this.mBusiness
								.GetAreaInfo(iFactoryStreetID);
						if (areaInfoFactoryStreet != null) {
							strFactoryAddress += areaInfoFactoryStreet.getName();
						}
						
						strFactoryAddressInfo = addressInfoFactory.getAddress();
					}

					
					// Shows the extra sections and fills them; mMapYesOrNo, mMapChannengleixing
					// and mMapFangfeihezuo were built under the same flag in doInBackground.
					if(FarmerInfoActivity.this.jijianShow) {
						FarmerInfoActivity.this.ll_jijianxinxi.setVisibility(View.VISIBLE);
						FarmerInfoActivity.this.ll_jijianxinxi_jiben.setVisibility(View.VISIBLE);
						
						FarmerInfoActivity.this.ll_dongshezhuangtai.setVisibility(View.VISIBLE);
						
						FarmerInfoActivity.this.textView_factory_status_value.setText(strFactoryStatusName);
						
						//基础设施
						FarmerInfoActivity.this.textView_family_jiashuzhuchang_value.setText(mMapYesOrNo.get(feederBaseInfo.getResident()));
						FarmerInfoActivity.this.textView_family_changneizuofan_value.setText(mMapYesOrNo.get(feederBaseInfo.getCook()));
						FarmerInfoActivity.this.textView_family_shifouhuijia_value.setText(mMapYesOrNo.get(feederBaseInfo.getBackhomes()));
						FarmerInfoActivity.this.textView_channengleixing_value.setText(mMapChannengleixing.get(feederBaseInfo.getCapacitytype()));
						FarmerInfoActivity.this.textView_juzhuchang_value.setText(feederBaseInfo.getDistances());
						FarmerInfoActivity.this.textView_loufengbanshuliang_value.setText(feederBaseInfo.getBoardamcount());
						
						// The cooperation code is shown through the cooperation_type table, while
						// infrastructure and remarks are shown as stored.
						FarmerInfoActivity.this.textView_fangfeihezuodu_value.setText(mMapFangfeihezuo.get(feederBaseInfo.getCooperation()));
						FarmerInfoActivity.this.textView_yiyoujijian_value.setText(feederBaseInfo.getInfrastructure());
						FarmerInfoActivity.this.textView_remark_value.setText(feederBaseInfo.getRemarks());
						
						
					}
					
					// The basic rows are set after the optional sections so they are filled
					// whether or not jijianShow is true.
					FarmerInfoActivity.this.mTextViewFeederName.setText(strNameInput);
					FarmerInfoActivity.this.mTextViewFeederPhone.setText(strPhoneInput);
					FarmerInfoActivity.this.mTextViewFeederNumber.setText(strPersonNumber);
					FarmerInfoActivity.this.mTextViewFeederTypr.setText(strFeederTypeName);
					
					// 家庭地址
					FarmerInfoActivity.this.mTextViewFamilyAddress.setText(strFamilyAddress);
					FarmerInfoActivity.this.mTextViewFamilyAddressInfo.setText(strFamilyAddressInfo);
					
					// The query is read from both TextViews at click time and joined without a
					// separator; region text R and detail text D give RD.
					mTextViewFamilyAddress.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Preference order: the OpenGaodeMap helper if isGdMapInstcalled is
							// true, otherwise OpenBaiduMap if that app is installed, otherwise the
							// URL-based helper.
							if(MapUtil.isGdMapInstcalled())   // 如果已经安装了高德地图, 那么用高德地图查询
							{
								MapUtil.OpenGaodeMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}else if(MapUtil.isBaiduMapInstalled()) // 如果安装了百度地图,使用百度地图查询
							{
								MapUtil.OpenBaiduMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}else   // 都没有安装，使用百度url地址
							{
								MapUtil.OpenBaiduUrlMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}
						}
					});
					
					// Tapping the detail row opens the same combined family-address query as the
					// region row.
					mTextViewFamilyAddressInfo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(MapUtil.isGdMapInstcalled())   // 如果已经安装了高德地图, 那么用高德地图查询
							{
								MapUtil.OpenGaodeMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}else if(MapUtil.isBaiduMapInstalled()) // 如果安装了百度地图,使用百度地图查询
							{
								MapUtil.OpenBaiduMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}else   // 都没有安装，使用百度url地址
							{
								MapUtil.OpenBaiduUrlMap(mActivity_2, mTextViewFamilyAddress.getText().toString()+mTextViewFamilyAddressInfo.getText().toString());
							}
						}
					});
					
					// Only the first family member's name and phone are shown; empty text when the
					// list is null or empty.
					FarmerInfoActivity.this.mTextViewFamilyName.setText(strFamilyMemberName);
					FarmerInfoActivity.this.mTextViewFamilyPhone.setText(strFamilyMemberPhone);
					
					
					// The two contact fields of the base record fill the two warrantor rows.
					FarmerInfoActivity.this.mTVWarrantor.setText(strContactOneInput);
					FarmerInfoActivity.this.mTVWarrantorOther.setText(strContactTwoInput);
					
					FarmerInfoActivity.this.mTextViewFactoryArea.setText(strFactoryArea);
					FarmerInfoActivity.this.mTextViewFactorySize.setText(strFactorySize);
					
					FarmerInfoActivity.this.mTextViewOwnerShip.setText(strOwnerShipName);
					
					FarmerInfoActivity.this.mTextViewFactoryType.setText(strFactoryTypeName);
					
					FarmerInfoActivity.this.mTextViewFactoryNumber.setText(strFactoryNumber);
					FarmerInfoActivity.this.mTextViewChildType.setText(strChildTypeName);
					FarmerInfoActivity.this.mTextViewFactoryAddress.setText(strFactoryAddress);
					FarmerInfoActivity.this.mTextViewFactoryAddressInfo.setText(strFactoryAddressInfo);
					
					// The factory region and detail rows open a map the same way, using the
					// factory texts instead of the family ones.
					mTextViewFactoryAddress.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(MapUtil.isGdMapInstcalled())   // 如果已经安装了高德地图, 那么用高德地图查询
							{
								MapUtil.OpenGaodeMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}else if(MapUtil.isBaiduMapInstalled()) // 如果安装了百度地图,使用百度地图查询
							{
								MapUtil.OpenBaiduMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}else   // 都没有安装，使用百度url地址
							{
								MapUtil.OpenBaiduUrlMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}
						}
					});
					
					// Same combined factory query as the region row, so either tap gives the same
					// search.
					mTextViewFactoryAddressInfo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(MapUtil.isGdMapInstcalled())   // 如果已经安装了高德地图, 那么用高德地图查询
							{
								MapUtil.OpenGaodeMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}else if(MapUtil.isBaiduMapInstalled()) // 如果安装了百度地图,使用百度地图查询
							{
								MapUtil.OpenBaiduMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}else   // 都没有安装，使用百度url地址
							{
								MapUtil.OpenBaiduUrlMap(mActivity_2, mTextViewFactoryAddress.getText().toString()+mTextViewFactoryAddressInfo.getText().toString());
							}
						}
					});
					
					// Attached again on every load and captures this load's feederBaseInfo, so the
					// ID passed on matches the record currently shown.
					FarmerInfoActivity.this.mButtonModify.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(FarmerInfoActivity.this, FarmerInfoEditActivity.class);
							// The ID is sent under the same extra key this screen reads, and the
							// request code makes onActivityResult reload after a successful save.
							intent.putExtra(FarmerInfoActivity.C_PARAM_FEEDER_ID, feederBaseInfo.getFeederID());
							FarmerInfoActivity.this.startActivityForResult(intent, FarmerInfoActivity.C_REQUEST_CODE_MODIFY_FARMER);
						}
					});
					
				} catch(Exception eonPostExecute) {
					// Any exception while filling rows is printed and the remaining rows keep
					// their earlier text.
					eonPostExecute.printStackTrace();
				}
			} catch(Throwable throwableonPostExecute) {
				// Only non-Exception throwables reach here, since the inner catch takes every
				// Exception; they are rethrown unchanged.
				throw throwableonPostExecute;
			}
		}
	}
}
