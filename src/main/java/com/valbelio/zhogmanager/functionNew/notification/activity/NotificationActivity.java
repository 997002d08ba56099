/*
 * Shows notification messages in two tabs, loading them through the IBusiness singleton on
 * AsyncTask background threads. TaskInit is the central step: onCreate, tab switches, type-filter
 * picks, a successful modify or delete, and an OK result from a detail screen all run it. Each run
 * rebinds the listeners, reloads the per-tab counts, the type options and the first ten messages.
 * Pull-down reloads from the start and pull-up appends the next batch; both share iOffset, iType,
 * mOptionType and mListNotice with TaskInit. Row checkboxes fill the adapter's position-keyed
 * selection map, which TaskModify sends together with mStrDstatus.
 */
package com.valbelio.zhogmanager.functionNew.notification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab state lives in iType: 1 is the check tab, where rows show an arrow and the action bar is
 * hidden, and 0 is the remind tab, where rows show checkboxes and the delete and modify buttons
 * are visible.
 */
public class NotificationActivity extends BaseActivity {

	private ImageView mIVBack = null;
	private TextView mTVCheck = null;
	private TextView mTVRemind = null;
	private RelativeLayout mRLInfo = null;
	private RefreshableView mRefresh = null;
	private Button mBTNDelete = null;
	private Button mBTNModify = null;

	private IBusiness mBusiness = null;
	/**
	 * Batch counter for the load-more request. TaskInit and pull-down reset it to 0, and each
	 * pull-up adds one before fetching.
	 */
	private int iOffset = 0;
	/**
	 * Messages fetched so far. Pull-up replaces it with a new combined list instead of appending
	 * in place.
	 */
	private List<News> mListNotice = null;
	/**
	 * -1 means not yet chosen. The first TaskInit resolves it from the ShowNotificationCheck
	 * permission, and later runs keep whatever the tab clicks set.
	 */
	private int iType = -1;
	private Adapter adapter = null;

	private LinearLayout mLLButton = null;
	private TextView mTVCheckNumber = null;
	private TextView mTVRemindNumber = null;
	private LinearLayout mLLSelect = null;
	private TextView mTVType = null;
	private CheckBox mCBAll = null;
	/**
	 * Type filter options as last loaded by TaskInit, with an "all" entry that has an empty id
	 * inserted at index 0.
	 */
	private List<Option> mListType = null;

	private TextView mTVNull = null;

	/**
	 * Chosen type filter. Its id is passed to every message fetch, and it survives TaskInit reruns
	 * because it is only defaulted while null.
	 */
	private Option mOptionType = null;
	private LinearLayout mLLType = null;
	/**
	 * Status sent by TaskModify: "1" from the modify button, "2" from the delete button. It also
	 * picks which success or failure toast is shown.
	 */
	private String mStrDstatus = null;

	/**
	 * Counts keyed by tab: "1" feeds the check-tab badge and "0" the remind-tab badge.
	 */
	private Map<String, Integer> mMapCount = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		mIVBack = (ImageView) findViewById(R.id.iv_back);
		mTVCheck = (TextView) findViewById(R.id.tv_check);
		mTVCheckNumber = (TextView) findViewById(R.id.tv_check_number);
		mTVRemind = (TextView) findViewById(R.id.tv_remind);
		mTVRemindNumber = (TextView) findViewById(R.id.tv_remind_number);
		mLLType = (LinearLayout) findViewById(R.id.ll_type);
		mRLInfo = (RelativeLayout) findViewById(R.id.rl_info);
		mLLSelect = (LinearLayout) findViewById(R.id.ll_select);
		mTVType = (TextView) findViewById(R.id.tv_type);
		mCBAll = (CheckBox) findViewById(R.id.cb_all);
		mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
		mLLButton = (LinearLayout) findViewById(R.id.ll_btn);
		mBTNDelete = (Button) findViewById(R.id.btn_delete);
		mBTNModify = (Button) findViewById(R.id.btn_modify);
		mTVNull = (TextView) findViewById(R.id.tv_null);

		// The shared business object must be set before any task below runs, because every task's
		// background step calls it.
		mBusiness = MBusinessManager.getInstance();

		// Both gestures only start tasks. The tasks read and write the activity fields themselves
		// and hand results to the adapter on the UI thread.
		mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {

				new TaskRefreshToDown().execute();
			}

			@Override
			public void onLoadMore() {

				new TaskRefreshToUp().execute();
			}

		}, 0);
		// The adapter is attached empty. TaskInit later gives it data through setData, which also
		// creates its selection map.
		adapter = new Adapter(NotificationActivity.this);
		mRefresh.setAdapter(adapter);
		// The list stays hidden until TaskInit's onPostExecute decides between the list and the
		// empty-state text.
		mRefresh.setVisibility(View.GONE);

		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the references to views, data and the business object once the activity is gone.
		mIVBack = null;
		mTVCheck = null;
		mTVRemind = null;
		mRLInfo = null;
		mRefresh = null;
		mBTNDelete = null;
		mBTNModify = null;

		mBusiness = null;
		iOffset = 0;
		mListNotice = null;
		iType = -1;
		adapter = null;

		mLLButton = null;
		mTVCheckNumber = null;
		mTVRemindNumber = null;
		mLLSelect = null;
		mTVType = null;
		mCBAll = null;
		mListType = null;

		mTVNull = null;

		mOptionType = null;
		mLLType = null;
		mStrDstatus = null;

		mMapCount = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked. Any child that returns RESULT_OK, such as the detail
		// screens started with request code 20, triggers a full reload.
		switch (resultCode) {
		case Activity.RESULT_OK:
			new TaskInit().execute();
			break;
		}
	}

	/**
	 * Sends the checked rows to the business layer, then reloads the screen with TaskInit on
	 * success.
	 */
	private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * The adapter's own selection map object, read on the UI thread before the background call
		 * runs.
		 */
		private Map<Integer, String> mMapSelect = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				if (adapter == null) {

					Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
					throw new Exception("数据错误");
				}

				// An empty selection cancels the task. Once cancel is called, AsyncTask skips
				// onPostExecute, so no toast about success or failure and no reload follows.
				mMapSelect = adapter.getSelect();
				if (mMapSelect == null || mMapSelect.isEmpty()) {

					Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// The waiting dialog is shown only after both checks pass, so a cancelled task
				// never leaves a dialog open.
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();

				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {

			boolean bBack = false;

			try {
				// A thrown exception leaves bBack false, which onPostExecute treats the same as a
				// false reply.
				bBack = mBusiness.ModifyNotificationMessage(mStrDstatus, mMapSelect);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bBack;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				// A null or false result shows the failure toast for the current status. The
				// thrown exception then skips the reload, and finally still hides the dialog.
				if (result == null || result == false) {

					if (mStrDstatus.equals("1")) {
						Toast.makeText(mBaseContext, "修改失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mBaseContext, "删除失败", Toast.LENGTH_SHORT).show();
					}

					throw new Exception("失败");
				}

				if (mStrDstatus.equals("1")) {
					Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mBaseContext, "删除成功", Toast.LENGTH_SHORT).show();
				}

				// After a success, TaskInit refetches counts and messages. Its setData call gives
				// the adapter a new empty selection map whenever the list is non-empty.
				new TaskInit().execute();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				hideWaitingDialog();
			}
		}
	}

	/**
	 * Full reload of the screen: binds listeners and tab colours on the UI thread, fetches counts,
	 * types and the first batch in the background, then fills the views.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {

				// Listeners are rebound on every run. Each rerun replaces the earlier handlers
				// instead of adding to them.
				mIVBack.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						setResult(Activity.RESULT_OK);
						finish();
					}
				});

				// A missing or false permission entry hides the tab row and defaults the screen to
				// the remind tab (0). Otherwise the screen defaults to the check tab (1).
				Boolean onoff = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
				if (onoff != null && onoff) {

					mLLType.setVisibility(View.VISIBLE);
					if (iType == -1) {
						iType = 1;
					}
				} else {

					mLLType.setVisibility(View.GONE);
					if (iType == -1) {
						iType = 0;
					}
				}

				// The selected tab gets white text on the green background, and the other tab gets
				// the reverse colours.
				if (iType == 1) {

					mLLButton.setVisibility(View.GONE);
					mLLSelect.setVisibility(View.GONE);

					mTVCheck.setTextColor(Color.parseColor("#ffffff"));
					mTVCheck.setBackgroundColor(Color.parseColor("#39C093"));

					mTVRemind.setTextColor(Color.parseColor("#39C093"));
					mTVRemind.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {

					mLLButton.setVisibility(View.VISIBLE);
					mLLSelect.setVisibility(View.VISIBLE);

					mTVCheck.setTextColor(Color.parseColor("#39C093"));
					mTVCheck.setBackgroundColor(Color.parseColor("#ffffff"));

					mTVRemind.setTextColor(Color.parseColor("#ffffff"));
					mTVRemind.setBackgroundColor(Color.parseColor("#39C093"));
				}

				// A tab click only changes iType and reruns TaskInit. mOptionType is kept, so the
				// type filter carries across tabs.
				mTVCheck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						iType = 1;
						new TaskInit().execute();
					}
				});

				mTVRemind.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						iType = 0;
						new TaskInit().execute();
					}
				});

				mBTNDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Delete and modify share TaskModify and differ only in the status string
						// set just before execute.
						mStrDstatus = "2";
						new TaskModify().execute();
					}
				});

				mBTNModify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						mStrDstatus = "1";
						new TaskModify().execute();
					}
				});

				// The select-all box works on the rows currently loaded into the adapter, and its
				// effect is redrawn through notifyDataSetChanged.
				mCBAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (adapter != null) {

							adapter.selectAll(isChecked);
						}
					}
				});

				// The waiting dialog shown here is hidden in onPostExecute's finally block. If an
				// exception occurs first, the task is cancelled before any dialog is shown.
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();

				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {

			boolean bBack = false;

			try {
				// Both tab counts are requested in one call with "0,1". The result map is read by
				// key in onPostExecute.
				mMapCount = mBusiness.GetNotificationMessageUnReadNumber("0,1");

				// Resets paging so the batch below is the first one, matching a pull-down refresh.
				iOffset = 0;

				// A null reply is replaced with an empty list, so the "all" option can always be
				// inserted at index 0.
				mListType = mBusiness.GetSystemCode("tongzhi_type");
				if (mListType == null) {
					mListType = new ArrayList<Option>();
				}
				mListType.add(0, new Option("", "全部"));
				// Only the first run picks the "all" entry. Later runs keep the earlier Option
				// object even though mListType is rebuilt.
				if (mOptionType == null) {
					mOptionType = mListType.get(0);
				}

				// First batch: at most 10 rows for the current tab and type, with an empty string
				// in place of a last-row value.
				mListNotice = mBusiness.GetNotificationMessage(Integer.toString(iType), mOptionType.getId(), "", iOffset, 10);

				bBack = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bBack;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				// An empty or missing list swaps the list view for the empty-state text, which
				// differs between the check tab and the remind tab.
				if (mListNotice == null || mListNotice.isEmpty()) {

					mRefresh.setVisibility(View.GONE);
					mTVNull.setVisibility(View.VISIBLE);

					if (iType == 1) {

						mTVNull.setText("暂无待审核单据");
					} else {

						mTVNull.setText("暂无提醒信息");
					}
				} else {

					mRefresh.setVisibility(View.VISIBLE);
					mTVNull.setVisibility(View.GONE);
				}

				// The adapter's tab copy is updated on every reload, so rows switch between arrow
				// and checkbox right after a tab change.
				adapter.setData(mListNotice);
				adapter.setiType(iType);

				mTVType.setText(mOptionType.getName());
				mTVType.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						MMenu menu = new MMenu();
						// Picking a menu entry stores that Option and reruns TaskInit, which
						// resets paging and refetches with the new type id.
						menu.setData(new MenuDelegate(NotificationActivity.this, mTVType, mListType, new MenuDelegate.Callback() {

							@Override
							public void callback(int position) {

								mOptionType = mListType.get(position);

								mTVType.setText(mOptionType.getName());

								new TaskInit().execute();
							}
						}));

						menu.showMenu();
					}
				});

				// A missing or zero count hides the badge. For example, {"1"=3} shows 3 on the
				// check tab and hides the remind badge.
				Integer iCheckCount = mMapCount.get("1");
				if (iCheckCount == null || iCheckCount == 0) {

					mTVCheckNumber.setVisibility(View.GONE);
				} else {

					mTVCheckNumber.setVisibility(View.VISIBLE);
					mTVCheckNumber.setText(Integer.toString(iCheckCount));
				}

				Integer iRemindCount = mMapCount.get("0");
				if (iRemindCount == null || iRemindCount == 0) {

					mTVRemindNumber.setVisibility(View.GONE);
				} else {

					mTVRemindNumber.setVisibility(View.VISIBLE);
					mTVRemindNumber.setText(Integer.toString(iRemindCount));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				hideWaitingDialog();
			}
		}
	}

	/**
	 * Pull-down refresh: refetches the first ten rows without a dialog and ends the refresh
	 * gesture.
	 */
	private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean bBack = false;

			try {
				// Paging restarts at 0, so a later pull-up continues from the fresh first batch.
				iOffset = 0;

				mListNotice = mBusiness.GetNotificationMessage(Integer.toString(iType), mOptionType.getId(), "", iOffset, 10);

				bBack = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bBack;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				// A failed fetch leaves the adapter's data unchanged, but the visibility check
				// below still uses mListNotice.
				if (result != null && result) {
					// The adapter gets its own copy of the list. Because the copy goes through
					// setData, any earlier row selection is cleared when rows exist.
					List<News> listData = new ArrayList<News>();
					if (mListNotice != null) {

						listData.addAll(mListNotice);
					}

					adapter.setData(listData);
				}

				if (mListNotice == null || mListNotice.isEmpty()) {

					mRefresh.setVisibility(View.GONE);
					mTVNull.setVisibility(View.VISIBLE);

					if (iType == 1) {

						mTVNull.setText("暂无待审核单据");
					} else {

						mTVNull.setText("暂无提醒信息");
					}
				} else {

					mRefresh.setVisibility(View.VISIBLE);
					mTVNull.setVisibility(View.GONE);
				}
				// Ends the pull-down animation whether or not the fetch succeeded, unless an
				// exception occurred earlier in this block.
				mRefresh.finishRefreshing();
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Load-more: fetches the next batch and appends it to the rows already loaded.
	 */
	private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			// Starts true, so a null reply still counts as success and only an exception marks
			// failure.
			boolean bBack = true;

			try {
				// The counter only advances when a list exists. For example, after TaskInit
				// (iOffset 0) the first pull-up requests with 1 and the next with 2.
				if (mListNotice != null) {
					iOffset++;
				}

				// The last row's sjsj value is sent along with the offset. It stays null when
				// there are no rows yet.
				String sjsj = null;
				if (mListNotice != null && !mListNotice.isEmpty()) {
					sjsj = mListNotice.get(mListNotice.size() - 1).getSjsj();
				}
				List<News> listTemp = mBusiness.GetNotificationMessage(Integer.toString(iType), mOptionType.getId(), sjsj, iOffset, 10);

				// A null batch keeps the current list. Otherwise a new list holding old plus new
				// rows replaces mListNotice, so the adapter's earlier copy is not changed.
				if (mListNotice == null) {
					mListNotice = listTemp;
				} else if (listTemp != null) {
					List<News> listAll = new ArrayList<News>(mListNotice);
					listAll.addAll(listTemp);
					mListNotice = listAll;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bBack = false;
			}

			return bBack;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				if (result != null && result) {
					List<News> listData = new ArrayList<News>();
					if (mListNotice != null) {

						listData.addAll(mListNotice);
					}

					adapter.setData(listData);
				}

				if (mListNotice == null || mListNotice.isEmpty()) {

					mRefresh.setVisibility(View.GONE);
					mTVNull.setVisibility(View.VISIBLE);

					if (iType == 1) {

						mTVNull.setText("暂无待审核单据");
					} else {

						mTVNull.setText("暂无提醒信息");
					}
				} else {

					mRefresh.setVisibility(View.VISIBLE);
					mTVNull.setVisibility(View.GONE);
				}
				// Sets the load-more label to a string resource each time this task finishes.
				mRefresh.setLoadMoreText(R.string.public_refresh_null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * List adapter for message rows. It keeps its own tab flag and a selection map from row
	 * position to message id, which TaskModify reads through getSelect.
	 */
	private class Adapter extends MBaseAdapter<News> {

		/**
		 * Keyed by row position, not message id. It is null until setData first receives a
		 * non-empty list.
		 */
		private Map<Integer, String> mMapSelect = null;
		/**
		 * A separate copy of the activity's tab value, set by setiType after each TaskInit. It
		 * decides between arrow and checkbox in getview.
		 */
		private int iType = 0;

		public Adapter(Context context) {
			super(context);
		}

		public void setiType(int iType) {

			this.iType = iType;
		}

		/**
		 * Returns the live map object itself, not a copy.
		 */
		public Map<Integer, String> getSelect() {

			return mMapSelect;
		}

		/**
		 * Does nothing until data and a map exist. With 3 rows, true stores positions 0 to 2
		 * mapped to their message ids.
		 */
		public void selectAll(boolean bSelect) {

			if (mMapSelect == null || listData == null || listData.isEmpty()) {
				return;
			}

			if (bSelect) {

				for (int i = 0; i < listData.size(); i++) {
					mMapSelect.put(i, listData.get(i).getMsgid());
				}
			} else {

				// Unchecking replaces the map with a new empty one instead of clearing it, so a
				// map earlier handed out by getSelect keeps its entries.
				mMapSelect = new HashMap<Integer, String>();
			}

			notifyDataSetChanged();
		}

		/**
		 * A new selection map is made only for non-empty data. An empty or null list keeps the
		 * previous map.
		 */
		@Override
		public void setData(List<News> listData) {
			this.listData = listData;

			// Creating a new map here drops every earlier selection, because positions in the new
			// data may point to different messages.
			if (this.listData != null && !this.listData.isEmpty()) {
				mMapSelect = new HashMap<Integer, String>();
			}

			notifyDataSetChanged();
		}

		class Holder {

			TextView tvType;
			TextView tvReaded;
			TextView tvTitle;
			TextView tvContent;
			ImageView ivRight;
			CheckBox checkBox;
			LinearLayout llInfo;
		}

		/**
		 * Builds one row using the holder pattern, so views found once per inflated row are reused
		 * on recycled rows.
		 */
		@Override
		public View getview(final int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			// Only new rows are inflated and looked up. Recycled rows get their Holder back from
			// the view tag.
			if (convertView == null) {

				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);

				holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tvReaded = (TextView) convertView.findViewById(R.id.tv_readed);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.llInfo = (LinearLayout) convertView.findViewById(R.id.ll_info);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final News news = listData.get(position);
			String bt = news.getMsg();
			String bt2 = news.getMsgbt();
			final String ID = news.getMsgid();
			String sjsj = news.getSjsj();
			final String strType = news.getTzcode();
			final String ywID = news.getYwid();
			String strS = news.getZt();
			// The parsed notification code picks the badge letter and style. Codes 8 and 9 show
			// the same badge, and any other code shows an empty badge.
			switch (mBusiness.PaseInt(strType)) {
			// Code 0 is the only case that hides the title and shows the content in bold blue.
			case 0:
				holder.tvType.setText("药");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTextColor(Color.BLUE);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				break;
			case 1:
				holder.tvType.setText("饲");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 2:
				holder.tvType.setText("疫");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 3:
				holder.tvType.setText("药");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 4:
				holder.tvType.setText("盘");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 5:
				holder.tvType.setText("售");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			// Code 6 is the only warning style: red text on the yellow circle for badge, title and
			// content.
			case 6:
				holder.tvType.setText("警");
				holder.tvType.setTextColor(Color.RED);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setTextColor(Color.RED);
				holder.tvContent.setText(bt);
				holder.tvContent.setTextColor(Color.RED);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 7:
				holder.tvType.setText("更");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 8:
				holder.tvType.setText("淘");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			case 9:
				holder.tvType.setText("淘");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			default:
				holder.tvType.setText("");
				holder.tvType.setTextColor(Color.WHITE);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(bt2);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvContent.setText(bt);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
			}

			// The small marker is shown only when the parsed status is 0.
			if (mBusiness.PaseInt(strS) == 0) {

				holder.tvReaded.setVisibility(View.VISIBLE);
			} else {

				holder.tvReaded.setVisibility(View.GONE);
			}

			// The check tab shows a navigation arrow instead of a checkbox. Its rows are opened,
			// not selected.
			if (iType == 1) {

				holder.ivRight.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			} else {

				holder.ivRight.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
			}

			holder.checkBox.setOnCheckedChangeListener(null);
			// The checkbox state comes from the map at this position, so recycled rows show the
			// right state. A null or empty id counts as unchecked.
			String ID1 = mMapSelect.get(position);
			if (ID1 == null || ID1.isEmpty()) {

				holder.checkBox.setChecked(false);
			} else {

				holder.checkBox.setChecked(true);
			}
			// The previous row's listener is detached before setChecked above, so re-checking a
			// recycled checkbox does not write the old position into the selection map.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {

						mMapSelect.put(position, listData.get(position).getMsgid());
					} else {

						mMapSelect.remove(position);
					}
				}
			});

			// Tapping a row opens a detail screen only for codes 0, 6, 8 and 9. Each gets the
			// message id and the record id and uses request code 20, so an OK result reloads this
			// screen.
			holder.llInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = null;
					switch (mBusiness.PaseInt(strType)) {
					case 0:
						intent = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
						intent.putExtra("newsID", ID);
						intent.putExtra("recordID", ywID);
						startActivityForResult(intent, 20);
						break;
					case 6:
						intent = new Intent(mContext, DeathInfoActivity.class);
						intent.putExtra("newsID", ID);
						intent.putExtra("recordID", ywID);
						startActivityForResult(intent, 20);
						break;
					case 8:
						intent = new Intent(NotificationActivity.this, DeathCheckActivity.class);
						intent.putExtra("newsID", ID);
						intent.putExtra("recordID", ywID);
						startActivityForResult(intent, 20);
						break;
					case 9:
						intent = new Intent(NotificationActivity.this, DeathCheckActivity.class);
						intent.putExtra("newsID", ID);
						intent.putExtra("recordID", ywID);
						startActivityForResult(intent, 20);
						break;
					// Other codes leave the tap without effect.
					default:
						break;
					}
				}
			});

			return convertView;
		}
	}
}
