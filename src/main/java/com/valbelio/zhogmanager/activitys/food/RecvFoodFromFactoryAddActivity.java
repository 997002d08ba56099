/*
 * Binds the views of the shared food-receipt edit layout and manages their references: onCreate
 * sets that layout, then looks up the header, the date and supplier rows, the odd-number and
 * remark inputs, the send-food list, the photo grid and the submit button. Each of the two rows
 * gets a new MConfigText of its own. onDestroy lets the base class tear down first, then nulls
 * every field. The nested adapter reports an empty data set.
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

public class RecvFoodFromFactoryAddActivity extends BaseActivity{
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
		// The layout has to be set before any findViewById call, since lookups search the content
		// view; this screen loads the same edit layout as RecvFoodFromFactoryEditActivity, so both
		// screens depend on the same view ids.
		setContentView(R.layout.layout_activity_recv_food_from_factory_edit);
		
		mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);
		
		// The date row and its config are created together, and the supplier row below follows the
		// same pattern; the two MConfigText objects are separate instances, so changing one does
		// not affect the other.
		mLayoutDate = (TextLatout)this.findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();
		
		mLayoutSupplier = (TextLatout)this.findViewById(R.id.layout_supplier);
		mConfigSupplier = new MConfigText();
		
		mEdittextOddnum = (EditText)this.findViewById(R.id.edittext_oddnum);
		mListViewSendFood = (NoScrollListview)this.findViewById(R.id.listView_send_food);
		
		
		
		mGridViewPhoto = (NoScrollGridview)this.findViewById(R.id.gridView_photo);
		
		mEdittextRemark = (EditText)this.findViewById(R.id.editText_remark);
		
		mButtonSubmit = (Button)this.findViewById(R.id.button_submit);
		
	}
	 
	@Override
	protected void onDestroy() {
		// super.onDestroy runs before the fields are cleared, so base-class teardown still sees
		// the views; afterwards each reference is set to null, including the configs.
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
     * getCount returns 0, so a list bound to this adapter asks it for no rows and never calls
     * getView for a position.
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
