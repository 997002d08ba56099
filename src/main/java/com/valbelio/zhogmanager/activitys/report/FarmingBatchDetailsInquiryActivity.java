/*
 * Lets the user search feeders by a typed name fragment, pick one from a dialog, load that
 * feeder's contract batches into a selector, and then open a web page for the chosen contract.
 * Tapping the search icon runs TaskSearch, which fills mListFeeder in the background and then
 * shows a dialog whose AdapterSearch rows record the chosen index in mPosition. Confirming the
 * dialog stores mFeeder and runs TaskFeeder, which fills mConfigContract and arms the query
 * button. The button starts MainWebActivity with a URL built from the server address, the session
 * id and mContract's id.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainWebActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

public class FarmingBatchDetailsInquiryActivity extends BaseActivity{

	private Context mContext;
	private Activity mActivity;
	
	private ImageView mImageLeft;
	private EditText mEditTextFeederName;
	private ImageView mImageSearch;
	private TextLatout mLayoutContract;
	private Button btnQuery;
	
	private MConfigText mConfigContract;
	
	private IBusiness mBusiness = null;
	/**
	 * Index into mListFeeder of the row picked in the search dialog. It is reset to 0 before each
	 * search and after each confirm, so the first row is the default pick.
	 */
	private int mPosition = 0;
	/**
	 * The same list object is filled by TaskSearch, shown by AdapterSearch and read by the confirm
	 * handler, so clearing it affects all three.
	 */
	private List<Option> mListFeeder = null;
	private Option mFeeder = null;
	/**
	 * Starts as an empty Option, so mFeeder and mContract are non-null before the user picks
	 * anything.
	 */
	private Option mContract = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_farming_batch_details_inquiry);
		
		mContext = this;
		mActivity = this;
		
		// The order matters: views must be bound before use, initData creates the lists the tasks
		// fill, and initTaskInit sets the mBusiness that both tasks call.
		findviewbyid();
		initData();
		initTaskInit();
	}
	
	private void findviewbyid() {
		mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
		mImageSearch = (ImageView) findViewById(R.id.image_search);
		mImageSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TaskSearch().execute();
			}
		});
		
		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();
		mConfigContract.setImageID(2);
		mLayoutContract.setConfig(mConfigContract);
		
		btnQuery = (Button) findViewById(R.id.btn_query);
	}
	
	private void initData() {
		mListFeeder = new ArrayList<>();
		mFeeder = new Option();
		mContract = new Option();
	}
	
	private void initTaskInit() {
		mBusiness = MBusinessManager.getInstance();
	}
	
	private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {
		
		private String strName;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				showWaitingDialog(false);
				// Starts the new dialog with row 0 selected, matching AdapterSearch's initial
				// index of 0.
				mPosition = 0;
				strName = mEditTextFeederName.getText().toString();
				// Drops the previous results so the dialog shows only this search's matches.
				mListFeeder.clear();
			} catch (Exception e) {
				e.printStackTrace();
				// A cancelled task skips onPostExecute, whose finally would otherwise hide the
				// waiting dialog, so it is hidden here.
				cancel(true);
				hideWaitingDialog();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean rtnValue = false;
			try {
				List<FeederFuzzySelect> listFuzzy = mBusiness.DownLoadFeederFuzzySearch(strName, false);
				// A null or empty response leaves mListFeeder empty, which leads onPostExecute to
				// show the no-match toast instead of the dialog.
				if (listFuzzy != null && !listFuzzy.isEmpty()) {
					for(FeederFuzzySelect option : listFuzzy) {
						String name = option.getName();
						String id = option.getId();
						Option nOption = new Option();
						nOption.setId(id);
						nOption.setName(name);
						mListFeeder.add(nOption);
					}
				}
				// True only means no exception was thrown; zero matches still returns true, and
				// onPostExecute does not read this flag.
				rtnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rtnValue;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				TableLayout nLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				builder.setView(nLayout);
				
				ListView nListView = (ListView) nLayout.findViewById(R.id.list_fuzzy);
				AdapterSearch nAdapter = new AdapterSearch(mContext, mListFeeder);
				nListView.setAdapter(nAdapter);
				
				builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Reads the index set by the last row tap. For example, after tapping
							// the third row, mPosition is 2, so the third feeder's name replaces
							// the typed text and TaskFeeder loads its contracts.
							mFeeder = mListFeeder.get(mPosition);
							mEditTextFeederName.setText(mFeeder.getName());
							new TaskFeeder().execute();
							mPosition = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// This check runs after the builder is set up, so an empty list, whether from no
				// matches or from a download that threw before adding rows, only shows a toast.
				if(mListFeeder == null || mListFeeder.size() == 0) {
					Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
				} else {
					builder.create().show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, so the waiting dialog shown in onPreExecute is always
				// closed.
				hideWaitingDialog();
			}
		}
	}
	
	private class AdapterSearch extends BaseAdapter {
		
		private Context mcontext = null;
		private List<Option> listData = null;
		/**
		 * Row whose radio button shows as checked. It is kept in step with the activity's
		 * mPosition by the click handlers below.
		 */
		private int index = 0;
		
		public AdapterSearch(Context context, List<Option> list) {
			mcontext = context;
			listData = list;
		}
		
		@Override
		public int getCount() {
			return listData.size();
		}
		
		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled row views and caches their child views in a ViewHolder, so
			// findViewById runs only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textview_name);
				holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Option nOption = listData.get(position);
			holder.name.setText(nOption.getName());
			holder.phone.setVisibility(View.GONE);
			// The checked state is set on every bind because a recycled view keeps the state from
			// the row it showed before.
			if(index == position) {
				holder.rtn.setChecked(true);
			} else {
				holder.rtn.setChecked(false);
			}
			
			// Both the radio button and the whole row select this position. notifyDataSetChanged
			// rebinds the visible rows, so only the new index stays checked.
			holder.rtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			LayoutInflater layout = null;
			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}
	}
	
	private class TaskFeeder extends AsyncTask<Void, Integer, Boolean> {
		
		private List<ContractOnLine> mListContract;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Throwing an empty exception routes into the catch below, which shows no waiting
				// dialog and cancels the task before the download.
				if (mFeeder == null) {
					Toast.makeText(mContext, "养户数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean rtnValue = false;
			try {
				// Fetches every contract for the chosen feeder's id. If this throws, mListContract
				// stays null and onPostExecute takes the no-contract branch.
				mListContract = mBusiness.GetContractFeedingFromWebAll(mFeeder.getId());
				rtnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rtnValue;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				List<Option> listContract = new ArrayList<Option>();
				// With no contracts, the selector gets a fresh config, mContract is reset, and the
				// query listener is removed, so a previous feeder's contract can no longer be
				// queried.
				if (mListContract == null || mListContract.isEmpty()) {
					Toast.makeText(mContext, "该养户暂无合同批次", Toast.LENGTH_LONG).show();
					mConfigContract = new MConfigText();
					mLayoutContract.setConfig(mConfigContract);
					mContract = new Option();
					btnQuery.setOnClickListener(null);
				} else {
					for (ContractOnLine nContract : mListContract) {
						Option nOption = new Option();
						nOption.setName(nContract.getBatchCode());
						nOption.setId(nContract.getId());
						listContract.add(nOption);
					}
					// Preselects the first batch so the query works even if the selector is never
					// touched. The callback then replaces mContract on each pick.
					mContract = listContract.get(0);
					mConfigContract.setCallback(new TextLatout.Callback() {
						@Override
						public void callback(Option row) {
							mContract = row;
						}
					});
					mConfigContract.setmListData(listContract);
					mConfigContract.setImageID(2);
					mLayoutContract.setConfig(mConfigContract);
					
					// The query button gets its listener only after a non-empty contract list
					// arrives; until then, or once a feeder with no contracts is chosen, pressing it
					// does nothing.
					btnQuery.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent nIntent = new Intent(mActivity, MainWebActivity.class);
							nIntent.putExtra("param_title", "养殖批次明细");
							// The session id goes in as a path parameter after a semicolon, before
							// the query string. For example, with session abc and contract 7 the
							// URL ends in
							// contractDetail.do;JSESSIONID=abc?__ajax=true&mobileLogin=true&contractid=7.
							nIntent.putExtra("param_url", String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true"
									, MSystemSetting.getcStaticServerUrl() + "/breedingContractController/contractDetail.do"
									, mBusiness.getSessionId())+"&contractid="+mContract.getId());
							nIntent.putExtra("param_type", "type_heng");
							startActivity(nIntent);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the waiting dialog whether or not contracts were found or an exception
				// was thrown.
				hideWaitingDialog();
			}
		}
	}
}
