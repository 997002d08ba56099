/*
 * Sets up the screen that lists visit counts. onCreate inflates the visit-count info layout and
 * binds the header image and caption, a ListView for the entries and a new-add button. onDestroy
 * nulls those four fields. Two inner adapters follow the same pattern, one tied to the list row
 * layout and one to the list item layout.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

public class VisitCountInfoActivity extends BaseActivity {
	
	////////////////////////////////////////////////////////////////////////
	// 常量定义段
	////////////////////////////////////////////////////////////////////////
	/**
	 * 进入Activity页面 所需的上一页面传递的参数   养户编号
	 */
	public static final String C_PARAM_FEEDER_ID_4_APP = "feeder_id_4_app";
	/**
	 * 进入Activity页面 所需的上一页面传递的参数   合同编号
	 */
	public static final String C_PARAM_CONTRACT_ID_4_APP = "contract_id_4_app";
	

	////////////////////////////////////////////////////////////////////////
	// 变量定义段
	////////////////////////////////////////////////////////////////////////
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	
	private ListView mListViewVisitCount = null;
	
	private Button mButtonNewAdd = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the lookups below, because each findViewById searches this content view.
		setContentView(R.layout.layout_activity_visit_count_info);
		
		// 注册
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		
		// The cast requires listView_visit_count_info to be a ListView or a subclass of it in the
		// layout.
		mListViewVisitCount = (ListView) findViewById(R.id.listView_visit_count_info);
		
		mButtonNewAdd = (Button) findViewById(R.id.button_newadd);
	}

	@Override
	protected void onDestroy() {
		// Once this runs, all four view fields are null again and must not be dereferenced by
		// later callbacks.
		super.onDestroy();

		// 清除
		mImageViewLeft = null;
		mTextViewCaption = null;
		
		mListViewVisitCount = null;
		
		mButtonNewAdd = null;
	}
	
	
	/**
	 * 自定义数据适配器
	 */
	private class Adapter extends BaseAdapter {
		
		/**
		 * 上下文
		 */
		private Context mContext = null;
		
		@Override
		public int getCount() {
			// Zero rows: a list given this adapter shows nothing and asks getView for no position.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_count_info, null);
			
			return null;
		}
	}
	
	/**
	 * 自定义数据适配器 子项
	 */
	private class AdapterItem extends BaseAdapter {
		
		/**
		 * 上下文
		 */
		private Context mContext = null;
		
		@Override
		public int getCount() {
			// Same zero count as the row adapter above, so nothing bound to this one draws an
			// item.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_count_info_item, null);
			
			return null;
		}
	}

}
