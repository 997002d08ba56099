/*
 * Shows the weighting list screen. onCreate inflates layout_activity_weighting_list_info and keeps
 * the back image, caption, entry ListView and add button in fields, which onDestroy clears again.
 * A private BaseAdapter subclass inflates layout_list_weighting_list_info when asked for a row
 * view.
 */
package com.valbelio.zhogmanager.activitys.weightList;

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

public class WeightingListInfoActivity extends BaseActivity {

	/** 返回 */
	private ImageView mImageViewLeft = null;
	/** 标题（中） */
	private TextView mTextViewCaption = null;
	/** 加载视图 */
	private ListView mListViewWeightingList = null;
	/** 新增 */
	private Button mButtonNewAdd=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every lookup below searches the tree inflated by this call, so it has to come first.
		setContentView(R.layout.layout_activity_weighting_list_info);
		
		this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
		this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
		
		this.mListViewWeightingList = (ListView)this.findViewById(R.id.listView_weight);
		this.mButtonNewAdd =(Button)this.findViewById(R.id.button_newadd);
	}

	@Override
	protected void onDestroy() {
		// The fields are cleared after the base teardown, so no view reference outlives the
		// activity.
		super.onDestroy();
		this.mImageViewLeft = null;
		this.mTextViewCaption = null;
		this.mListViewWeightingList = null;
		this.mButtonNewAdd =null;
	}

	/** 拿蛋信息列表适配器 */
	private class Adapter extends BaseAdapter{

		private Context mContext = null;
		
		@Override
		public int getCount() {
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
			View layoutAdapter =LayoutInflater.from(mContext).inflate(R.layout.layout_list_weighting_list_info, null);
			return null;
		}
		
	}
	
}
