/*
 * Sets up the screen for adding a visit count. onCreate inflates the visit-count edit layout and
 * binds fields to its header, contract and survive-number labels, weight and number inputs, count
 * list, remark box, photo grid and submit button. onDestroy sets each of those fields back to
 * null. The views are reachable through these fields only between those two lifecycle calls.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;

public class VisitCountAddActivity extends BaseActivity {
	
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	
	private TextView mTextViewContract = null;
	private TextView mTextViewSurviveNumber = null;
	
	private EditText mEditTextCountWeight = null;
	private EditText mEditTextCountNumber = null;
	
	private NoScrollListview mListViewCount = null;
	
	private EditText mEditTextRemark = null;
	
	private NoScrollGridview mGridViewPhoto = null;
	
	private Button mButtonSubmit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same layout resource that VisitCountEditActivity loads, so both screens rely
		// on the same view ids. It has to be set before any findViewById call, or every lookup
		// returns null.
		setContentView(R.layout.layout_activity_visit_count_edit);
		
		// 注册
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		
		mTextViewContract = (TextView) findViewById(R.id.textView_contract);
		mTextViewSurviveNumber = (TextView) findViewById(R.id.textView_survive_number);
		
		mEditTextCountWeight = (EditText) findViewById(R.id.edittext_count_weight);
		mEditTextCountNumber = (EditText) findViewById(R.id.edittext_count_number);
		
		// Each cast assumes the layout declares this id with the matching class; a different
		// widget type raises ClassCastException here.
		mListViewCount = (NoScrollListview) findViewById(R.id.listView_count_edit);
		
		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		
		mButtonSubmit = (Button) findViewById(R.id.button_submit);
	}

	@Override
	protected void onDestroy() {
		// After this returns, all ten view fields read null, so any callback that could still run
		// later must not assume the views are bound.
		super.onDestroy();

		// 清除
		mImageViewLeft = null;
		mTextViewCaption = null;
		
		mTextViewContract = null;
		mTextViewSurviveNumber = null;
		
		mEditTextCountWeight = null;
		mEditTextCountNumber = null;
		
		mListViewCount = null;
		
		mEditTextRemark = null;
		
		mGridViewPhoto = null;
		
		mButtonSubmit = null;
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
			// With a count of zero, a list bound to this adapter shows no rows and never asks for
			// a row view.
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
			
			LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_count_edit, null);
			
			return null;
		}
	}

}
