/*
 * Lets the user search feeders by name, pick one match, choose one of that feeder's contract
 * batches and optionally a supplier, then fetches feed reference data and opens
 * FeedReferenceDetailActivity with it. Control runs through AsyncTasks: the search icon starts
 * TaskSearch, whose dialog confirm starts TaskFeeder, which always ends by starting TaskContract,
 * and the contract and supplier dropdowns restart TaskContract on each pick. TaskInit fills the
 * supplier dropdown once at creation. The tasks share mFeeder, mContract, mSupplier, mPosition and
 * httpResultFeedReference, and the info button reads whatever TaskContract last left in
 * httpResultFeedReference.
 */
package com.valbelio.zhogmanager.activitys.report;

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
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.report.HttpResultFeedReference;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

public class FeedReferenceActivity extends BaseActivity {

	private EditText mEditTextFeederName = null;

	private ImageView mImageSearch = null;
	private ImageView mImageLeft = null;

	private TextLatout mLayoutContract = null;
	private TextLatout mLayoutSupplier = null;

	private MConfigText mConfigContract = null;
	private MConfigText mConfigSupplier = null;

	private Button mButtonInfo = null;

	private IBusiness mBusiness = null;

	//--------------------------------------------------
	private Option mContract = null;
	/**
	 * Current selections: the search icon clears feeder and contract, TaskFeeder defaults the
	 * contract to the first batch, and TaskContract sends the contract id with the supplier id, or
	 * an empty string when no supplier is picked.
	 */
	private Option mFeeder = null;
	private Option mSupplier = null;

	private List<Option> mListFeeder = null;
	private List<Option> mListSupplier = null;

	/**
	 * Row chosen in the search dialog, written by AdapterSearch clicks and read by the confirm
	 * button.
	 */
	private int mPosition = 0;

	/**
	 * Result of the last TaskContract fetch; it is cleared before each fetch, so a failed call
	 * leaves it null and the info button falls back to a toast.
	 */
	private HttpResultFeedReference httpResultFeedReference = null;

	/**
	 * Set by the supplier dropdown so TaskContract skips its no-batch toast; TaskContract clears
	 * it again whether it is cancelled or runs.
	 */
	private boolean changingSupplier = false;
	private boolean showType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_report_feed_reference);

		//--------------------------------------------------
		mImageLeft = (ImageView) findViewById(R.id.imageView_left);
		mImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		//--------------------------------------------------
		//我为文本输入框，和放大镜图标，添加了交互事件
		mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);// 我为输入框添加了光标
		mEditTextFeederName.requestFocus();

		mImageSearch = (ImageView) findViewById(R.id.image_search);
		mImageSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new search drops the previous feeder, contract and result, so the info button
				// cannot open data for an earlier feeder.
				mFeeder = null;
				mContract = null;
				httpResultFeedReference = null;

				mEditTextFeederName.getText().toString();
				new TaskSearch().execute();//加载一下下拉框
			}
		});

		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();

		mLayoutSupplier = (TextLatout) findViewById(R.id.layout_suplier);
		mConfigSupplier = new MConfigText();

		//--------------------------------------------------
		mButtonInfo = (Button) findViewById(R.id.button_info);
		mButtonInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Opens the detail screen only when the last fetch returned at least one row;
					// otherwise the toasts are checked in order, so a missing feeder is reported
					// before a missing batch.
					if(httpResultFeedReference != null && httpResultFeedReference.getData() != null && !httpResultFeedReference.getData().isEmpty()) {
						Intent intent = new Intent(FeedReferenceActivity.this, FeedReferenceDetailActivity.class);
						// A non-null result can only come from a fetch that read mContract's id,
						// and the search icon clears the two together, so mContract is set here;
						// the detail screen reads both extras back by these keys.
						intent.putExtra("contractID4Web", mContract.getId());
						intent.putExtra("data", httpResultFeedReference);
						startActivity(intent);
					} else if(mFeeder == null) {
						Toast.makeText(mBaseContext,"请输入养户姓名",Toast.LENGTH_SHORT).show();
					} else if(mContract == null) {
						Toast.makeText(mBaseContext,"请输入合同批次",Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(FeedReferenceActivity.this,"该养户没有相关合同", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//--------------------------------------------------
		mBusiness = MBusinessManager.getInstance();

		new TaskInit().execute();
	}

	//加载下拉框列表
	private class AdapterSearch extends BaseAdapter {
		private Context mcontext = null;
		private List<Option> listData = null;
		/**
		 * Row whose radio button is checked; it starts at 0, in step with mPosition, which
		 * TaskSearch resets to 0, so the first match is preselected.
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
		public Object getItem(int i) {
			return listData.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		//把item的布局加载进来
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {

			ViewHolder holder = null;

			if (view == null) {
				view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);

				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.textview_name);
				holder.phone = (TextView) view.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy) ;

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final Option ob = listData.get(i);

			holder.name.setText(ob.getName());
			holder.phone.setVisibility(View.GONE);

			// Views are recycled, so the checked state is set both ways on every row; otherwise a
			// reused row could keep an old check.
			if (index == i) {
				holder.rtn.setChecked(true);
			} else {
				holder.rtn.setChecked(false);
			}
			//设置单选按钮的监听器  若当前选择 改变index
			holder.rtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Radio and row clicks both record the row here and in mPosition, then redraw
					// so only that row is checked; tapping the third match sets both to 2 and
					// confirm picks mListFeeder.get(2).
					index = i;
					mPosition = i;
					notifyDataSetChanged();
				}
			});
			//给Item  设置监听器    若当前选择改变index
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					index = i;
					mPosition = i;
					notifyDataSetChanged();
				}
			});
			return view;
		}

		class ViewHolder {
			LayoutInflater layout = null;
			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}
	}

	private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

		private String strName = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// 显示一个等待对话框
				showWaitingDialog(false);
				// Matches the new adapter's index of 0, so confirming without a tap takes the
				// first match.
				mPosition = 0;
				strName = mEditTextFeederName.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();

				cancel(true);

				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean blnResult = false;

			try {
				// Matches are copied into a fresh list of id and name Options; no match leaves it
				// empty, which onPostExecute turns into a toast instead of a dialog.
				List<FeederFuzzySelect> listFeeds = mBusiness.DownLoadFeederFuzzySearch(strName, false);

				mListFeeder = new ArrayList<Option>();

				if (listFeeds != null && !listFeeds.isEmpty()) {
					for (FeederFuzzySelect ff : listFeeds) {
						mListFeeder.add(new Option(ff.getId(), ff.getName()));
					}
				}
				blnResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return blnResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(mBaseContext);
				//把布局文件以view的形式加载进来
				TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				builder.setView(layout);
				//R.id.list_fuzzy是listview的id
				ListView listView_fuzzy = (ListView) layout.findViewById(R.id.list_fuzzy);
				AdapterSearch adapter = new AdapterSearch(mBaseContext, mListFeeder);
				listView_fuzzy.setAdapter(adapter);

				builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						try {
							// Uses mPosition as the adapter last set it, starts the contract
							// lookup for this feeder, then resets mPosition for the next search.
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
					public void onClick(DialogInterface dialogInterface, int i) {}
				});

				// The dialog is only shown with at least one match; the builder above is prepared
				// either way.
				if (mListFeeder != null && mListFeeder.size() != 0) {
					builder.create().show();
				} else {
					Toast.makeText(mBaseContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Loads the chosen feeder's contracts, offers their batch codes in the contract dropdown, then
	 * starts TaskContract for the default batch.
	 */
	private class TaskFeeder extends AsyncTask<Void, Integer, Boolean> {

		private List<ContractOnLine> mListContract = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// Cancelling before the background step stops the contract lookup, and AsyncTask
				// then skips onPostExecute.
				if(mFeeder == null) {
					Toast.makeText(mBaseContext,"养户数据错误",Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				showWaitingDialog(false);//显示一个等待对话框
			} catch (Exception e) {
				e.printStackTrace();

				cancel(true);

				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean blnResult = false;

			try {
				mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());

				blnResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return blnResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				List<Option> listOption = new ArrayList<Option>();

				// Each contract becomes an Option named by its batch code and the first becomes
				// the selection, so batches A and B select A; with none, mContract stays null as
				// the search icon left it.
				if(mListContract != null && !mListContract.isEmpty()) {
					for (ContractOnLine ol : mListContract) {
						Option op = new Option();
						op.setName(ol.getBatchCode());
						op.setId(ol.getId());
						listOption.add(op);
					}

					mContract = listOption.get(0);
				}

				// Picking another batch replaces mContract and fetches its reference again.
				mConfigContract.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						mContract = option;
						new TaskContract().execute();
					}
				});
				mConfigContract.setmListData(listOption);
				mConfigContract.setImageID(2);

				mLayoutContract.setConfig(mConfigContract);

				// Runs even when the lookup failed or found nothing, so the no-batch toast comes
				// from TaskContract's check.
				new TaskContract().execute();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	private class TaskContract extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// With a feeder but no batch the fetch is skipped; the toast is left out only when
				// a supplier pick started this run.
				if(mContract == null && mFeeder != null) {
					if(!changingSupplier) {
						Toast.makeText(mBaseContext,"该养户没有合同批次",Toast.LENGTH_SHORT).show();
					}

					throw new Exception("");
				}

				showWaitingDialog(false);//显示一个等待对话框
			} catch (Exception e) {
				changingSupplier = false;
				e.printStackTrace();

				cancel(true);

				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean blnResult = false;
			// Cleared for the next run; the guard in onPreExecute has already read it by now.
			changingSupplier = false;
			try {
				httpResultFeedReference = null;
				httpResultFeedReference = mBusiness.getFeedReference(mContract.getId(), mSupplier == null?"":mSupplier.getId());

				blnResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return blnResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				// Only a successful call that returned nothing gets a toast; a failed call is just
				// logged.
				if(result) {
					if(httpResultFeedReference == null) {
						Toast.makeText(mBaseContext,"该合同暂无详情",Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	//页面销毁
	@Override
	protected void onDestroy() {

		super.onDestroy();
		//--------------------------------------------------
		mEditTextFeederName = null;

		mImageSearch = null;

		mLayoutContract = null;
		mConfigContract = null;

		mButtonInfo = null;
		mImageLeft = null;

		mBusiness = null;
		//--------------------------------------------------
	}

	/**
	 * Loads the supplier list once and wires the supplier dropdown.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				showWaitingDialog(false);//显示一个等待对话框
			} catch (Exception e) {
				e.printStackTrace();

				cancel(true);

				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean blnResult = false;

			try {
				showType = mBusiness.IsFunctionEnable("YHSQ-M-K", false);

				// Status codes and their display strings go in as parallel arrays of one entry
				// each.
				String[] strStatuses = new String[]{Integer.toString(10)};
				String[] strStatusDisplays = new String[]{"10"};

				mListSupplier = mBusiness.Y_GetSupplierNewList(strStatuses, strStatusDisplays);

				blnResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return blnResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				// A supplier pick sets changingSupplier so TaskContract stays quiet when no batch
				// is chosen yet, then refetches with the new supplier id.
				mConfigSupplier.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						mSupplier = option;
						changingSupplier = true;
						new TaskContract().execute();
					}
				});
				mConfigSupplier.setmListData(mListSupplier);
				mConfigSupplier.setImageID(2);

				mLayoutSupplier.setConfig(mConfigSupplier);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}
}
