/*
 * Shows push notices in an unread tab and a read tab, with pull-to-refresh and load-more, and lets
 * the user select rows to delete or mark as read. State shared by the tasks: mIsReaded picks the
 * tab, mListNotice holds the rows fetched so far, iOffset holds the page number and mMap maps
 * modules to titles. TaskInit loads or reloads the list and installs the tab and button listeners.
 * TaskRefreshToDown reloads page 1, and TaskRefreshToUp appends the next page of 10.
 * TaskChangeStatus uploads the selected rows with status "D" or "U" and, on success, reloads
 * through TaskInit. Each task hands the adapter a copy of mListNotice, which resets the selection.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.app.Activity;
import android.content.res.Resources;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.JPushNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 消息通知
 */
public class NoticeActivity extends BaseActivity {

	private ListView mListViewNotice = null ;

	private Button btn_delete ;//删除已选
	private Button btn_modify ;//标记已读

	private LinearLayout layout_reading ;
	private LinearLayout layout_readed ;

	private TextView tv_reading ;
	private TextView tv_readed ;
	private IBusiness mBusiness = null;
	/**
	 * true passes 1 to GetJPushNotice and false passes 0. On the read tab it also hides each row's
	 * unread marker and the mark-read button.
	 */
	private boolean mIsReaded = false;//是否已读
	/**
	 * Set to null in onDestroy; TaskInit and TaskChangeStatus check for that before using it.
	 */
	private Adapter adapter = null ;
	private String status = null ;//U：修改（标记已读更改数据库）、D：删除
	private ImageView imageView_left ;
	private CheckBox cb_all ;//全选
	private RefreshableView mRefreshView = null;
	/**
	 * Set to null on a tab switch, so the next TaskInit fetches a fresh first page of 10.
	 */
	private List<JPushNotice> mListNotice = null;
	/**
	 * Maps a notice's module to its title text; it is reloaded by TaskInit and TaskRefreshToUp.
	 */
	private Map<String,String> mMap = null;
	/**
	 * Page number passed to GetJPushNotice; pages start at 1.
	 */
	private int iOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_notice);


		imageView_left = (ImageView) findViewById(R.id.imageView_left);
		mListViewNotice = (ListView) findViewById(R.id.listView_notice);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_modify = (Button) findViewById(R.id.btn_modify);
		layout_reading = (LinearLayout) findViewById(R.id.layout_reading);
		layout_readed = (LinearLayout) findViewById(R.id.layout_readed);
		tv_reading = (TextView) findViewById(R.id.tv_reading);
		tv_readed = (TextView) findViewById(R.id.tv_readed);
		cb_all = (CheckBox) findViewById(R.id.cb_all);

		mRefreshView = (RefreshableView) findViewById(R.id.refreshableView);
		mRefreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener(){

			@Override
			public void onRefresh() {//下拉刷新
				new TaskRefreshToDown().execute();
			}

			@Override
			public void onLoadMore() {//上拉加载
				new TaskRefreshToUp().execute();
			}
		}, 0);

		adapter = new Adapter(NoticeActivity.this);
		mRefreshView.setAdapter(adapter);

		// Must be set before TaskInit starts, because its doInBackground calls mBusiness.
		mBusiness = MBusinessManager.getInstance();

		//查询数据
		new TaskInit().execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListViewNotice = null ;
		btn_delete = null ;//删除已选
		btn_modify = null ;//标记已读
		layout_reading = null ;
		layout_readed = null ;
		tv_reading = null ;
		tv_readed = null ;
		mBusiness = null;
		mIsReaded = false;//是否已读
		adapter = null ;
		status = null ;//U：修改（标记已读更改数据库）、D：删除
		imageView_left = null ;
		cb_all = null ;//全选
		mRefreshView = null;
		mListNotice = null;
		mMap = null;
		iOffset = 0;
	}


	/**
	 * Displays the base class's mListData and keeps the user's check marks in mMapSelect.
	 */
	private class Adapter extends MyBaseAdapter<JPushNotice>{

		/**
		 * Keys are row positions, not notice ids. Any call to setData starts an empty map, so a
		 * refresh clears the selection.
		 */
		private Map<Integer, JPushNotice> mMapSelect = null;//保存已被点击的数据

		public Adapter(Activity activity) {
			super(activity);

		}

		/**
		 * 全选
		 * @param isSelect
		 *            true 全选 or false 全部撤销
		 */
		public void selectAll(boolean isSelect) {
			// Does nothing until setData has created the map, or while the list is empty.
			// Selecting puts every position from 0 to size-1 in the map; deselecting replaces it
			// with an empty map.
			if (mMapSelect != null && mListData != null && !mListData.isEmpty()) {
				if (isSelect) {
					for (int i = 0; i < mListData.size(); i++) {
						mMapSelect.put(i, mListData.get(i));
					}
				} else {
					mMapSelect = new HashMap<Integer, JPushNotice>();
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public void setData(List<JPushNotice> list) {
			this.mListData = list;
			// Every new list, even an empty or null one, starts with no selection.
			mMapSelect = new Hashtable<Integer, JPushNotice>();
			notifyDataSetChanged();
		}

		@Override
		public View getview(final int position, View convertView, ViewGroup parent) {
			View view = null ;
			try {
				ViewHolder viewHolder = null ; 
				if (convertView==null) {
					viewHolder = new ViewHolder() ;
					view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_notice, null) ;
					viewHolder.iv_read = (ImageView) view.findViewById(R.id.iv_read);
					viewHolder.tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
					viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
					viewHolder.cb = (CheckBox) view.findViewById(R.id.cb);
					view.setTag(viewHolder);

				}else {
					view = convertView ;
					viewHolder = (ViewHolder)view.getTag() ;
				}

				// Applies to every row, because read or unread is a property of the whole tab.
				if (mIsReaded) {
					viewHolder.iv_read.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.iv_read.setVisibility(View.VISIBLE);
				}
				JPushNotice mNotice = mListData.get(position) ;
				//复用的视图仍挂着上一行的监听，先解除，避免误改选中状态
				viewHolder.cb.setOnCheckedChangeListener(null);
				// The checked state comes from the position key: row 3 shows checked only if key 3
				// is in the map.
				if (mMapSelect.get(position) == null) {
					viewHolder.cb.setChecked(false); 
				} else {
					viewHolder.cb.setChecked(true); 
				}
				// The title is the mapped module name, falling back to the raw module. With no map
				// loaded, the title is blank.
				if (mMap != null && !mMap.isEmpty()){
					String name = mMap.get(mNotice.getModule());
					if (name == null || name.isEmpty()) name = mNotice.getModule();
					viewHolder.tv_tittle.setText(name);
				}else {
					viewHolder.tv_tittle.setText("");
				}

				String content = mNotice.getContent();
				// Only the content field of the push text is shown; see removeChars.
				String text = removeChars(content);
				viewHolder.tv_content.setText(text);

				//复选框的点击监听事件
				viewHolder.cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttoncheckbox, boolean isSelect) {
						JPushNotice notice = mListData.get(position);
						if (isSelect){
							mMapSelect.put(position,notice);
						}else{
							mMapSelect.remove(position);
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				view = null;
			}

			return view;
		}


		//获取所选
		public Map<Integer, JPushNotice> getSelect() {
			return mMapSelect;
		}

		class ViewHolder{
			ImageView iv_read;
			TextView tv_tittle;
			TextView tv_content;
			CheckBox cb;
		}
	}

	private class TaskChangeStatus extends AsyncTask<Integer, Integer, Boolean>{

		/**
		 * Read in onPreExecute on the UI thread, then used in doInBackground.
		 */
		Map<Integer, JPushNotice> select = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				select = adapter.getSelect();
				// An empty selection shows a toast and cancels the task, so onPostExecute does not
				// run and no result toast appears.
				if (select == null || select.isEmpty()){
					Toast.makeText(NoticeActivity.this,"请选择消息",Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean isSuccess = false;
			try {

				List<JPushNotice> listNotices = new ArrayList<>();
				// Rows are collected in the map's key order, which is not necessarily row order.
				for (int position : select.keySet()) {
					listNotices.add(select.get(position));
				}

				// status was set by the button that started this task.
				isSuccess = mBusiness.UploadJPushNotice(listNotices,status);
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result != null && result) {
				if (status.equals("D")){
					Toast.makeText(NoticeActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(NoticeActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
				}
				// A success reloads the current list, and the reload resets the selection. A screen
				// already left (adapter set to null in onDestroy) is not reloaded.
				if (adapter != null) new TaskInit().execute();
			}else {
				if (status.equals("D")){
					Toast.makeText(NoticeActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(NoticeActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// uploadUI unchecks select-all. From the second run on, the listener below is already
			// attached, so unchecking also clears the adapter's selection.
			uploadUI();
			//显示加载动画
			showWaitingDialog(false);

			//全选的点击监听事件
			cb_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttoncheckbox, boolean isSelect) {
					if (adapter != null){
						adapter.selectAll(isSelect);
					}
				}
			});

			//返回按钮的点击事件
			imageView_left.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean isSuccess = false;
			try {
				// Reloads from page 1, asking for at least 10 rows or as many as are already
				// shown. For example, 20 shown rows give iCount 20 and iOffset (20+9)/10 = 2, so
				// the next load-more asks for page 3. After a tab switch, mListNotice is null, so
				// iCount is 10 and iOffset ends at 1.
				iOffset =1;
				// After the fetch, iOffset is moved to the last page of 10 that iCount covers,
				// so the next load-more continues after the rows already shown.
				int iCount = 10;
				if (mListNotice != null){
					int size = mListNotice.size();
					if (iCount < size){
						iCount = size;
					}
				}
				mMap = mBusiness.GetJPushType();
				if (mIsReaded){
					mListNotice =  mBusiness.GetJPushNotice(1,iOffset,iCount);
				}else{
					mListNotice = mBusiness.GetJPushNotice(0,iOffset,iCount);
				}
				iOffset = (iCount + 9) / 10;

				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			hideWaitingDialog();
			// Returns without updating the list once the screen has been destroyed.
			if (adapter == null) return;
			// A failed load still passes the last value of mListNotice, which may be null.
			// The adapter gets a copy, so later appends to mListNotice do not change its rows.
			adapter.setData(mListNotice == null ? null : new ArrayList<JPushNotice>(mListNotice));

			//未读的点击监听事件
			layout_reading.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// Clearing the list makes TaskInit fetch only a first page of 10 for the newly
					// chosen tab.
					mListNotice = null;
					mIsReaded = false;
					new TaskInit().execute();
				}
			});

			//已读的点击监听事件
			layout_readed.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					mListNotice = null;
					mIsReaded = true;
					new TaskInit().execute();
				}
			});

			//删除按钮点击事件
			btn_delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// status must be set before the task starts, because TaskChangeStatus reads it
					// in doInBackground and onPostExecute.
					status = "D";
					new TaskChangeStatus().execute();
				}
			});

			//标记已读点击事件
			btn_modify.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					status = "U";
					new TaskChangeStatus().execute();
				}
			});
		}
	}


	//改变背景色
	private void uploadUI(){

		// Draws the active tab in the theme color and the other in white. The mark-read button is
		// hidden on the read tab. Select-all is always unchecked.
		Resources resources = getResources();
		if (mIsReaded){//已读
			btn_modify.setVisibility(View.GONE);
			tv_reading.setBackgroundColor(resources.getColor(R.color.colorWhite));
			tv_reading.setTextColor(resources.getColor(R.color.colorTheme));
			tv_readed.setBackgroundColor(resources.getColor(R.color.colorTheme));
			tv_readed.setTextColor(resources.getColor(R.color.colorWhite));
		}else {//未读
			btn_modify.setVisibility(View.VISIBLE);
			tv_reading.setBackgroundColor(resources.getColor(R.color.colorTheme));
			tv_reading.setTextColor(resources.getColor(R.color.colorWhite));
			tv_readed.setBackgroundColor(resources.getColor(R.color.colorWhite));
			tv_readed.setTextColor(resources.getColor(R.color.colorTheme));
		}
		cb_all.setChecked(false);
	}

	//从推送内容中取出content字段
	private String removeChars(String content) {
		String text = "";
		try {
			// Takes the text after the 10-character marker up to the next "," sequence. For
			// example, {"content":"hi","x":"y"} gives "hi". A null content, or one without the
			// marker, gives the empty string.
			if (content.indexOf("content\":\"") != -1){
				text = content.substring(content.indexOf("content\":\"") + 10 , content.length() - 1);
				text = text.substring(0,text.indexOf("\",\""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	//下拉刷新
	private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = false;
			try {
				// Replaces everything loaded so far with page 1 of 10 rows; mMap is not reloaded
				// here.
				iOffset = 1;
				if (mIsReaded){
					mListNotice =  mBusiness.GetJPushNotice(1,iOffset,10);
				}else{
					mListNotice = mBusiness.GetJPushNotice(0,iOffset,10);
				}

				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (result != null && result) {//成功才更新列表
					List<JPushNotice> list = new ArrayList<>();
					if (mListNotice != null) {
						list.addAll(mListNotice);
					}
					adapter.setData(list);
				}
				// Runs even after a failed fetch, so the refresh header always closes.
				mRefreshView.finishRefreshing();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	//上拉加载，获取更多
	private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = false;
			try {
				// The page advances only when rows already exist; with no list yet, the current
				// page is fetched as the first one.
				if (mListNotice != null){
					iOffset += 1;
				}

				mMap = mBusiness.GetJPushType();
				List<JPushNotice> list = null;
				if (mIsReaded){
					list =  mBusiness.GetJPushNotice(1,iOffset,10);
				}else{
					list = mBusiness.GetJPushNotice(0,iOffset,10);
				}

				// The first page becomes the list, and later pages are appended; a null page
				// leaves the list unchanged.
				if (mListNotice == null){
					mListNotice = list;
				}else if(list != null){
					mListNotice.addAll(list);
				}
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (result != null && result) {//成功才更新列表
					List<JPushNotice> list = new ArrayList<>();
					if (mListNotice != null) {
						list.addAll(mListNotice);
					}
					adapter.setData(list);
				}
				// Set after every load-more, whether or not the fetch succeeded.
				mRefreshView.setLoadMoreText(R.string.public_refresh_null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
