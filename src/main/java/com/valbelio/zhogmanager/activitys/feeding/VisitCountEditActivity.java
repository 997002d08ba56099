/*
 * Sets up the screen for editing a visit count, with the same layout, view lookups and teardown as
 * VisitCountAddActivity. onCreate binds the header, contract and survive-number labels, weight and
 * number inputs, count list, remark box, photo grid and submit button, and onDestroy nulls them
 * again. It also exposes two public string keys for the feeder and contract identifiers.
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

public class VisitCountEditActivity extends BaseActivity {
	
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
		// setContentView must run before the findViewById calls below, or each lookup returns
		// null.
		setContentView(R.layout.layout_activity_visit_count_edit);
		
		// 注册
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		
		mTextViewContract = (TextView) findViewById(R.id.textView_contract);
		mTextViewSurviveNumber = (TextView) findViewById(R.id.textView_survive_number);
		
		mEditTextCountWeight = (EditText) findViewById(R.id.edittext_count_weight);
		mEditTextCountNumber = (EditText) findViewById(R.id.edittext_count_number);
		
		// The cast assumes listView_count_edit is declared as a NoScrollListview in the layout;
		// otherwise ClassCastException is thrown while the screen is created.
		mListViewCount = (NoScrollListview) findViewById(R.id.listView_count_edit);
		
		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		
		mButtonSubmit = (Button) findViewById(R.id.button_submit);
	}

	@Override
	protected void onDestroy() {
		// Once this returns, every view field reads null, and code that may run later must not
		// assume the views are still bound.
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
			// A zero count leaves any list bound to this adapter empty, so getView is never asked
			// for a row.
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
