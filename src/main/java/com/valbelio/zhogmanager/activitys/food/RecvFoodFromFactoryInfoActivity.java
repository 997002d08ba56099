/*
 * Binds the views of the receipt-info layout: a header image and caption, begin-date, end-date and
 * supplier value/image pairs, an odd-number EditText with a submit button, a ListView and a
 * new-add button. onCreate sets the layout and looks each one up by id; onDestroy runs the base
 * teardown and then nulls all twelve fields. Two nested adapters, one tied to
 * layout_list_recv_food_from_factory_info and one to its item variant, each report no items.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

public class RecvFoodFromFactoryInfoActivity extends BaseActivity{
	
	 	private ImageView mImageViewLeft = null;
	 	private TextView mTextViewCaption = null;
	 	
	 	private TextView mTextViewBeginDateValue = null;
	 	private ImageView mImageViewBeginDate = null;
	 	private TextView mTextViewEndDateValue = null;
	 	private ImageView mImageViewEndDate = null;
	 	private TextView mTextViewSupplierValue = null;
	 	private ImageView mImageViewSupplier = null;
	 	private EditText mEditTextOddnum = null;
	 	private Button mButtonSubmit = null;
	 	
	 	private ListView mListViewRecvFood = null;
	 	private Button mButtonNewAdd = null;
	 	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before the lookups below, which resolve ids against it.
		setContentView(R.layout.layout_activity_recv_food_from_factory_info);
		
		mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);
		
		// Each date and supplier entry is a value TextView paired with an ImageView, fetched in
		// matching order.
		mTextViewBeginDateValue = (TextView)this.findViewById(R.id.textView_begin_date_value);
		mImageViewBeginDate = (ImageView)this.findViewById(R.id.imageView_begin_date);
		mTextViewEndDateValue = (TextView)this.findViewById(R.id.textView_end_date_value);
		mImageViewEndDate = (ImageView)this.findViewById(R.id.imageView_end_date);
		mTextViewSupplierValue = (TextView)this.findViewById(R.id.textView_supplier_value);
		mImageViewSupplier = (ImageView)this.findViewById(R.id.imageView_supplier);
		mEditTextOddnum = (EditText) this.findViewById(R.id.edittext_oddnum);
		mButtonSubmit = (Button)this.findViewById(R.id.button_submit);
		
		// This screen uses a plain ListView, unlike the NoScroll variants on the add and edit
		// screens.
		mListViewRecvFood = (ListView)this.findViewById(R.id.listView_recv_food_from_factory_info);
		mButtonNewAdd = (Button)this.findViewById(R.id.button_newadd);
		
		
	}
	 
	@Override
	protected void onDestroy() {
		// Base teardown happens first; the view references are cleared afterwards.
		super.onDestroy();
		
		mImageViewLeft = null;
	 	mTextViewCaption = null;
	 	
	 	mTextViewBeginDateValue = null;
	 	mImageViewBeginDate = null;
	 	mTextViewEndDateValue = null;
	 	mImageViewEndDate = null;
	 	mTextViewSupplierValue =null;
	 	mImageViewSupplier = null;
	 	mEditTextOddnum = null;
	 	 mButtonSubmit = null;
	 	
	 	mListViewRecvFood = null;
	 	mButtonNewAdd = null; 
	 	
		
	}
	 
	/**
	 * Reports zero rows through getCount, so a list using it asks for no row views.
	 */
	private class Adapter extends BaseAdapter{
		/**
		 * getView builds its LayoutInflater from mContext, so this has to hold a context before
		 * any row is requested.
		 */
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
			 LayoutInflater inflater = LayoutInflater.from(mContext);
			 inflater.inflate(R.layout.layout_list_recv_food_from_factory_info, null);
			 
			 return null;
		}	
    } 
	 
	/**
	 * Same shape as Adapter above but tied to the item layout; its mContext likewise must be set
	 * before getView can inflate, and getCount of 0 means no rows are requested.
	 */
	private class AdapterItem extends BaseAdapter{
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
			 LayoutInflater inflater = LayoutInflater.from(mContext);
			 inflater.inflate(R.layout.layout_list_recv_food_from_factory_info_item, null);
			 return null;
			
		}		 
	} 	
	 	
}
