/*
 * Shows one contract's visit immunization records as a list of dated groups, each with a nested
 * list of single records, and opens add or edit screens for them. onCreate reads the feeder id,
 * contract id and visit time from the starting intent, then runs TaskInit. TaskInit downloads
 * records in the background, reads them back by the contract's local id, and binds the outer
 * adapter on the main thread. Adapter4VisitImmune builds one row per group and gives each row a
 * fresh Adapter4Immune for that group's records. Row clicks and the add button start other screens
 * with request code 20, and any RESULT_OK return reruns TaskInit to reload the list.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 回访类_免疫记录详情
 */
public class VisitImmuneInfoActivity extends BaseActivity {

	/** 
	 * 调用该 Activity 时，需要传入的参数 key 值：饲养单位联网 id
	 */
	public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";
	
	/** 
	 * 调用该 Activity 时，需要传入的参数 key 值：当前合同联网 id
	 */
	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";
	
	/**
	 * Request code constant fixed at Short.MAX_VALUE, which is 32767.
	 */
	public static final int C_REQUEST_CODE_ADD_PHOTO = Short.MAX_VALUE;

	
	/**
	 * 返回按钮
	 */
	private ImageView mButtonLeft = null;
	/**
	 * 添加按钮
	 */
	private Button mButtonAdd = null;
	/**
	 * 免疫记录列表
	 */
	private ListView mListViewImmune = null;
	/**
	 * 该 Activity 依赖的业务逻辑对象
	 */
	private IBusiness mBusiness = null;
	/**
	 * 联网合同 ID
	 */
	private String mContractID4WebInput = null;
	/**
	 * 联网饲养对象 ID
	 */
	private String mFeederID4WebInput = null;
	/**
	 * 该合同免疫记录列表 
	 */
	private List<VisitImmuneTotal> mListTotal = null;

	/**
	 * Copy of mListTotal that the outer adapter binds to; TaskInit only replaces it when the query
	 * returns at least one group, so on a first load with no records it stays null and the list
	 * shows zero rows.
	 */
	private List<VisitImmuneTotal> mListAdapter = null;
	
	/**
	 * Groups for the same contract at the current time; TaskInit fills it after mlTime is read.
	 */
	private List<VisitImmuneTotal> mlistTotal_Today = null;
	
	/**
	 * Current time from MTimeManager, taken in TaskInit and used as the key for mlistTotal_Today.
	 */
	private long mlTime = 0;
	/** 
	 * 回访时间
	 */
	private long lTimeInActivity = 0;
	
	/**
	 * The views must be found and the intent extras read before TaskInit runs, because its
	 * onPreExecute binds the back button and its doInBackground reads the two ids and the visit
	 * time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.layout_activity_visit_immune_info);

		this.mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
		this.mButtonAdd = (Button) findViewById(R.id.button_add);
		this.mListViewImmune = (ListView) findViewById(R.id.listView_visit_immune);
		
		Intent intentPrev = getIntent();
		this.mFeederID4WebInput = intentPrev.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
		this.mContractID4WebInput = intentPrev.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
		// Falls back to 1 when the caller gives no visit time; the value is sent to the download
		// call and passed on to the edit screen.
		this.lTimeInActivity = intentPrev.getLongExtra("timeincontractActivity", 1);
		this.mBusiness = MBusinessManager.getInstance();

		new TaskInit().execute();
	}
	
	@Override
	protected void onDestroy() {
		// Drops references to views, lists and the business object so they are not held after the
		// screen closes.
		super.onDestroy();
		
		this.mButtonLeft = null;
		this.mButtonAdd = null;
		this.mListViewImmune = null;
		this.mBusiness = null;
		this.mContractID4WebInput = null;
		this.mFeederID4WebInput = null;
		this.mListTotal = null;
		this.mListAdapter = null;
		this.mlistTotal_Today = null;
		this.mlTime = 0;
		this.lTimeInActivity = 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any request code is accepted; only a RESULT_OK return triggers a reload, so a cancelled
		// add or edit leaves the list as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			// Each reload builds a new TaskInit and a new outer adapter, because an AsyncTask
			// instance can run only once.
			new TaskInit().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation; the layout and adapters are left as they are.
		try {
			super.onConfigurationChanged(newConfig);			
			
			int orientation = this.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			} 			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Outer adapter with one row per VisitImmuneTotal group: the row shows the group's date and
	 * remark and holds a nested NoScrollListview of that group's records.
	 */
	private class Adapter4VisitImmune extends BaseAdapter {
		
		private Activity mActivity = null;
		/**
		 * 该 Adapter 对应的 ListView 每行绑定的数据对象列表
		 */
		private List<VisitImmuneTotal> mListData = null;

		public Adapter4VisitImmune(Activity activity) {
			this.mActivity = activity;
		}

		/**
		 * Stores the given list without copying it and redraws; a null list gives zero rows.
		 */
		public void setData(List<VisitImmuneTotal> listData) {
			this.mListData = listData;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return this.mListData == null ? 0 : this.mListData.size();
		}

		@Override
		public VisitImmuneTotal getItem(int position) {
			VisitImmuneTotal total = null;
			try {
				total = this.mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return total;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {								
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					// The row is inflated without a parent, and its child views are cached in a
					// ViewHolder so recycled rows skip the lookups.
					convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_visit_immune_info, null);
					holder.mdate = (TextView) convertView.findViewById(R.id.textView_date);
					holder.mRemark = (TextView) convertView.findViewById(R.id.textView_remark);
					holder.mListView = (NoScrollListview)convertView.findViewById(R.id.listView_immune);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				
				// The group's records are copied into a new list, and a new inner adapter is built
				// on every bind, so a recycled row never shows records from its previous group.
				List<VisitImmuneRecord> list = new ArrayList<VisitImmuneRecord>();
				List<VisitImmuneRecord> listRecord = this.mListData.get(position).getListRecord();
				list.addAll(listRecord);
				Adapter4Immune adapterImmune = new Adapter4Immune(this.mActivity);
				adapterImmune.setData(list);
				holder.mListView.setAdapter(adapterImmune);
				// The header date and remark come from the first record; an empty record list
				// makes get(0) throw, which falls into the catch and finishes the screen.
				VisitImmuneRecord vir = listRecord.get(0);
				if (vir != null) {
					long lDate = vir.getImmunedate();
					// The record's long date is printed as year-month-day, for example
					// "2015-03-07".
					String timeString = VisitImmuneInfoActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", lDate);
					holder.mdate.setText(timeString);
					holder.mRemark.setText(vir.getRemark());
				}

				// 权限码：修改为 E，删除为 D
				String dstatus = vir.getDstatus();
				// Permission codes join "MY", the action letter and the record's dstatus; a
				// dstatus of "1" gives "MY-M-E-C-1" for modify and "MY-M-D-C-1" for delete.
				String sModifyStr = String.format("%s-M-E-C-%s", "MY", dstatus);
				Log.d("cc", "modifyStr= "+sModifyStr);
				final boolean finalBCanModify = VisitImmuneInfoActivity.this.mBusiness.IsFunctionEnable(sModifyStr, true);
				
				String deleteStr = String.format("%s-M-D-C-%s", "MY", dstatus);
				Log.d("cc", "deleteStr= "+deleteStr);
				// The delete check here uses the one-argument overload, while the modify check
				// passes true as a second argument.
				final boolean finalBCanDelete = VisitImmuneInfoActivity.this.mBusiness.IsFunctionEnable(deleteStr);
				Log.d("cc", "finalBCanDelete= "+finalBCanDelete);
				Log.d("cc", "finalBCanModify= "+finalBCanModify);
				// The flags are captured as finals so the click listener sees the values worked
				// out when the row was bound.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first record is read again at click time through the captured
						// position, and its birth age and mdataid tell the edit screen which
						// record to open.
						VisitImmuneRecord vir = Adapter4VisitImmune.this.mListData.get(position).getListRecord().get(0);
						Intent intent = new Intent(VisitImmuneInfoActivity.this, VisitImmuneEditActivity.class);
						intent.putExtra("feeder_id", VisitImmuneInfoActivity.this.mFeederID4WebInput);
						intent.putExtra("contract_id", VisitImmuneInfoActivity.this.mContractID4WebInput);		
						intent.putExtra("birthage", vir.getBirthage());
						intent.putExtra("mdataid", vir.getMdataid());
						intent.putExtra("candelete", finalBCanDelete);
						intent.putExtra("canmodify", finalBCanModify);
						VisitImmuneInfoActivity.this.startActivityForResult(intent, 20);
					}
				});
			} catch(Exception e) {
				// Any error while binding finishes the whole screen and returns a null view.
				e.printStackTrace();
				this.mActivity.finish();
				convertView = null;
			}
			return convertView;
		}

		/**
		 * 该 Adapter 的 getView() 方法中获取缓存好的各个组件对象的容器类
		 */
		class ViewHolder {
			
			TextView mdate = null;
			TextView mRemark = null;
			NoScrollListview mListView = null;
		}
	}
	
	/**
	 * Inner adapter for the records of one group; each row shows the feed name with its unit, the
	 * amount and the birth age.
	 */
	private class Adapter4Immune extends BaseAdapter {
	
		private Activity mActivity = null;
		/**
		 * 该 Adapter 对应的 ListView 每行绑定的数据对象列表
		 */
		private List<VisitImmuneRecord> mListData = null;

		public Adapter4Immune(Activity activity) {
			this.mActivity = activity;
		}

		public void setData(List<VisitImmuneRecord> listData) {
			this.mListData = listData;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return this.mListData == null ? 0 : this.mListData.size();
		}

		@Override
		public VisitImmuneRecord getItem(int position) {
			VisitImmuneRecord record = null;
			try {
				record = this.mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {								
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_visit_immune_info_item, null);
					holder = new ViewHolder();
					holder.mName = (TextView) convertView.findViewById(R.id.textView_name);
					holder.mNumber = (TextView) convertView.findViewById(R.id.textView_number);
					holder.mAge = (TextView) convertView.findViewById(R.id.textView_age);
					holder.view=convertView.findViewById(R.id.view);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The divider view is hidden only on the last row; with 3 records, positions 0 and
				// 1 show it and position 2 does not.
				int size=this.mListData.size();
				if(position==size-1){
					holder.view.setVisibility(View.GONE);
				}else{
					holder.view.setVisibility(View.VISIBLE);
				}
				VisitImmuneRecord vir = this.mListData.get(position);
				String feeds_id = vir.getFeedsid();
				String feedsname = vir.getFeedsname();
				String mainunit = vir.getMainunit();
				// The name is printed as feed name followed by the main unit in brackets, for
				// example "Vaccine(ml)".
				holder.mName.setText(feedsname + "("+mainunit+")");

				double dAmount = Arith.parseD(vir.getAmount());
				// The amount is printed with no decimal places, so a parsed 12.6 shows as "13".
				String sAmount = String.format("%.00f", dAmount);
				holder.mNumber.setText(sAmount);

				String amount = vir.getAmount();

				holder.mAge.setText(Integer.toString(vir.getBirthage()));
				String dstatus = vir.getDstatus();
				String sModifyStr = String.format("%s-M-E-C-%s", "MY", dstatus);
				// Both checks here pass true as the second argument, using the same permission
				// codes as the outer row.
				final boolean finalBCanModify = VisitImmuneInfoActivity.this.mBusiness.IsFunctionEnable(sModifyStr, true);
				
				String deleteStr = String.format("%s-M-D-C-%s", "MY", dstatus);
				final boolean finalBCanDelete = VisitImmuneInfoActivity.this.mBusiness.IsFunctionEnable(deleteStr, true);

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VisitImmuneRecord vir = Adapter4Immune.this.mListData.get(position);
						Intent intent = new Intent(VisitImmuneInfoActivity.this, VisitImmuneEditActivity.class);
						intent.putExtra("feeder_id", VisitImmuneInfoActivity.this.mFeederID4WebInput);
						intent.putExtra("contract_id", VisitImmuneInfoActivity.this.mContractID4WebInput);		
						intent.putExtra("birthage", vir.getBirthage());
						intent.putExtra("mdataid", vir.getMdataid());
						intent.putExtra("candelete", finalBCanDelete);
						intent.putExtra("canmodify", finalBCanModify);
						// Unlike the outer row's click, this one also passes the visit time on to
						// the edit screen.
						intent.putExtra("timeincontractActivity", VisitImmuneInfoActivity.this.lTimeInActivity);
						VisitImmuneInfoActivity.this.startActivityForResult(intent, 20);
					}
				});
			} catch(Exception e) {
				e.printStackTrace();
				this.mActivity.finish();
				convertView = null;
			}
			return convertView;
		}
		
		/**
		 * 该 Adapter 的 getView() 方法中获取缓存好的各个组件对象的容器类
		 */
		class ViewHolder {
			
			TextView mName = null;
			
			TextView mNumber = null;
			
			TextView mAge = null;
			
			View view=null;
		}
	}
	
	/** 
	 * @Description: 初始化任务线程类，初始化界面以及从服务器下载数据
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {
				// The back button returns RESULT_OK to the caller whether or not the load
				// succeeds.
				VisitImmuneInfoActivity.this.mButtonLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VisitImmuneInfoActivity.this.setResult(RESULT_OK);
						VisitImmuneInfoActivity.this.finish();
					}
				});
				VisitImmuneInfoActivity.this.showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean bSuccess = true;
			try {
				// Downloads this contract's records for the feeder and visit time first, so the
				// local queries that follow see the fresh data.
				VisitImmuneInfoActivity.this.mBusiness.Y_DownloadVisitImmuneTotal(VisitImmuneInfoActivity.this.mFeederID4WebInput, VisitImmuneInfoActivity.this.mContractID4WebInput,lTimeInActivity);
				
				// The contract is looked up by its web id to get the local id used by both
				// queries; if it is not found, ci.getId() throws and the task reports failure.
				ContractInfo ci = VisitImmuneInfoActivity.this.mBusiness.Y_GetContract(VisitImmuneInfoActivity.this.mContractID4WebInput);
				VisitImmuneInfoActivity.this.mListTotal = VisitImmuneInfoActivity.this.mBusiness.GetVisitImmuneTotalByContract(ci.getId());
				if (mListTotal != null && mListTotal.size() != 0) {
					VisitImmuneInfoActivity.this.mListAdapter = new ArrayList<VisitImmuneTotal>();
					VisitImmuneInfoActivity.this.mListAdapter.addAll(mListTotal);
				}
				VisitImmuneInfoActivity.this.mlTime = MTimeManager.getCurrentTime(VisitImmuneInfoActivity.this);
				VisitImmuneInfoActivity.this.mlistTotal_Today = VisitImmuneInfoActivity.this.mBusiness.GetVisitImmuneTotalByTime(ci.getId(), mlTime);
			} catch (Exception e) {
				e.printStackTrace();
				bSuccess = false;
			}
			return bSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// A failed load jumps to the catch, so neither the adapter nor the add button is
				// bound, but the finally block still hides the waiting dialog.
				if (!result) {
					throw new Exception("");
				}
				
				Adapter4VisitImmune adapterImmune = new Adapter4VisitImmune(VisitImmuneInfoActivity.this);
				adapterImmune.setData(VisitImmuneInfoActivity.this.mListAdapter);
				VisitImmuneInfoActivity.this.mListViewImmune.setAdapter(adapterImmune);

				// The add screen gets only the feeder and contract ids; its RESULT_OK return
				// reloads the list through onActivityResult.
				VisitImmuneInfoActivity.this.mButtonAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(VisitImmuneInfoActivity.this, VisitImmuneAddActivity.class);
						intent.putExtra("feeder_id", VisitImmuneInfoActivity.this.mFeederID4WebInput);
						intent.putExtra("contract_id", VisitImmuneInfoActivity.this.mContractID4WebInput);		
						VisitImmuneInfoActivity.this.startActivityForResult(intent, 20);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				VisitImmuneInfoActivity.this.hideWaitingDialog();
			}
			super.onPostExecute(result);
		}
	}
}
