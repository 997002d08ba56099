/*
 * Binds the views of the food-receipt edit layout: onCreate sets the layout, then finds the header
 * image and caption, the date and supplier TextLatout rows, the odd-number and remark EditTexts,
 * the send-food NoScrollListview, the photo NoScrollGridview and the submit button. Each of the
 * two rows gets a freshly built MConfigText. onDestroy calls the base teardown and then nulls
 * every field. A nested BaseAdapter reports zero items.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.os.Bundle;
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
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.util.MConfigText;

public class RecvFoodFromFactoryEditActivity extends BaseActivity{
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	
	private TextView mTextViewDate = null;
	private ImageView mImageViewDate = null;
	private TextView mTextViewContract = null; 
	private ImageView mImageViewContract = null;
	private TextView mTextViewSurviveNumber = null;
	
	private TextView mTextViewType = null;
	private TextView mTextViewTypeValue = null;
	private ImageView mImageViewType = null;
	private TextView mTextViewSupplierValue = null;
	private ImageView mImageViewSupplier = null;
	private TextView mTextViewOddnumValue = null;
	private ImageView mImageViewOddnum = null;
	
	private NoScrollListview mListViewSendFood = null;
	
	private EditText mEdittextOddnum = null;
	private EditText mEdittextFreightMoney = null;
	private EditText mEdittextRemark = null;
	
	private Button mButtonSubmit = null; 
	
	
	private NoScrollGridview mGridViewPhoto = null;
	
	private TextLatout mLayoutDate = null; 
	private MConfigText mConfigDate = null;
	
	private TextLatout mLayoutSupplier = null;
	private MConfigText mConfigSupplier = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first so the following findViewById calls resolve against this
		// layout; it is the same layout the add screen loads, so any renamed id breaks both
		// activities.
		setContentView(R.layout.layout_activity_recv_food_from_factory_edit);
		
		mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);
		
		// Each TextLatout row is found by id and given its own new MConfigText at the same point;
		// the date and supplier configs are independent objects.
		mLayoutDate = (TextLatout)this.findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();
		
		mLayoutSupplier = (TextLatout)this.findViewById(R.id.layout_supplier);
		mConfigSupplier = new MConfigText();
		
		// NoScrollListview and NoScrollGridview are cast directly from the lookup, so the layout
		// must declare these exact custom types under these ids or the cast throws
		// ClassCastException.
		mEdittextOddnum = (EditText)this.findViewById(R.id.edittext_oddnum);
		mListViewSendFood = (NoScrollListview)this.findViewById(R.id.listView_send_food);
		
		
		
		mGridViewPhoto = (NoScrollGridview)this.findViewById(R.id.gridView_photo);
		
		mEdittextRemark = (EditText)this.findViewById(R.id.editText_remark);
		
		mButtonSubmit = (Button)this.findViewById(R.id.button_submit);
		
	}
	 
	@Override
	protected void onDestroy() {
		// The base class is torn down first; then every field, views and configs alike, is set to
		// null.
		super.onDestroy();
		
		mImageViewLeft = null;
		mTextViewCaption = null;
		
		mTextViewDate = null;
		mImageViewDate = null;;
		mTextViewContract = null;
		mImageViewContract = null;
		mTextViewSurviveNumber = null;
		
		mTextViewType = null;
		mTextViewTypeValue = null;
		mImageViewType = null;
		mTextViewSupplierValue = null;
		mImageViewSupplier = null;
		mTextViewOddnumValue = null;
		mImageViewOddnum = null;
		
		mListViewSendFood = null;
		
		mEdittextOddnum = null;
		mEdittextFreightMoney = null;
		mEdittextRemark = null;
		mButtonSubmit = null;
		
		mGridViewPhoto = null;
		
		mLayoutDate = null;
		mConfigDate = null;
		
		mLayoutSupplier = null;
		mConfigSupplier = null;
		
	}
	 
	
    /**
     * With getCount at 0, a list using this adapter shows no rows, and getItem, getItemId and
     * getView are not asked for any position.
     */
    private class Adapter extends BaseAdapter{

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
			 return null;
		}
     
    }
	
}
