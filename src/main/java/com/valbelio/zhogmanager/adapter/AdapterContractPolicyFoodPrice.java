/*
 * Shows a list of ContractFoodY items as rows of a caption and an editable price, and writes each
 * edit straight back into the item it came from. getView reuses row views through a ViewHolder.
 * Before it rebinds a reused row, it detaches the previous row's TextWatcher. It also puts "0"
 * into any item whose price is empty before that price is shown. A touch listener stores the last
 * tapped row in mFocusPosition, and every bind gives focus to that row and clears it from the
 * others. setData swaps in a new list and calls notifyDataSetChanged so the rows are bound again.
 */
package com.valbelio.zhogmanager.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.OnFocusChangeListener4Edit;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;

import java.util.List;

public class AdapterContractPolicyFoodPrice extends BaseAdapter {
    private boolean isNew = true;
	private boolean isEnabled = false;
    private ContractInfo mContractInfo = null;
    private List<ContractFoodY> mListData = null;
    private Context mContext = null;
	/**
	 * Position of the row last released under a finger, or -1 for none, in which case every bound
	 * row clears its focus.
	 */
	private int mFocusPosition = -1;

    public AdapterContractPolicyFoodPrice(Context context) {
        mContext = context;
    }

    public AdapterContractPolicyFoodPrice(Context context, ContractInfo contract, List<ContractFoodY> data,
                                          boolean isNew) {
        mContext = context;
        this.mContractInfo = contract;
        this.mListData = data;
        this.isNew = isNew;
    }

	public void setEnabled( boolean enabled ){
		isEnabled = enabled;
	}

    @Override
    public int getCount() {
        // The one-argument constructor leaves the list null until setData runs, so the list shows
        // zero rows instead of failing.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public ContractFoodY getItem(int position) {
        ContractFoodY item = null;
        // A null list or an out-of-range position ends in the caught exception, so the method
        // returns null.
        try {
            item = mListData.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public TextView caption = null;
        public android.widget.EditText value = null;
        /**
         * Kept on the holder so the watcher can be removed when the row view is reused for another
         * item.
         */
        public TextWatcher textWatcher = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_policy_food_price, null);
            holder = new ViewHolder();

            holder.caption = (TextView) convertView.findViewById(R.id.textView_column);
            holder.value = (EditText) convertView.findViewById(R.id.editText_column);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Without this step, the setText calls below would fire the old watcher and write the
            // new item's price into the previously bound item.
            holder.value.removeTextChangedListener(holder.textWatcher);
        }


        if( this.isEnabled ){
            holder.value.setEnabled( false );
        }

        final ContractFoodY policyItemY = mListData.get(position);

        holder.caption.setText(policyItemY.getFeedcategoryname());

        if (this.isNew) {
            // The "0" is written into the item itself, so the model holds "0" even if the user
            // never edits the field.
            if( policyItemY.getPrice() == null || policyItemY.getPrice().isEmpty() ){
            	//单价为空时设为零
				policyItemY.setPrice("0");
			}

			String strValue = policyItemY.getPrice();
            // The text is set while no watcher is attached, so showing a value never writes it
            // back to the item.
            holder.value.setText(strValue);
        } else {
            if( policyItemY.getPrice() == null || policyItemY.getPrice().isEmpty() ){
				//单价为空时设为零
				policyItemY.setPrice("0");
            }
            holder.value.setText(policyItemY.getPrice());
        }

        holder.value.setOnFocusChangeListener(new OnFocusChangeListener4Edit());

        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
				// Runs on every edit and stores the trimmed text, so " 12.5 " becomes "12.5". A
				// cleared field stores "", which turns into "0" the next time the row is bound.
				policyItemY.setPrice(editable.toString().trim());
            }
        };

        holder.value.addTextChangedListener(holder.textWatcher);

        holder.value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mFocusPosition = position;
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}

                // Returning false leaves the touch to the EditText, so the cursor and keyboard
                // still behave normally.
                return false;
            }
        });

		// A reused view may hold focus from another row, so focus is set or cleared on every bind.
		// This keeps focus on the tapped item when the list is redrawn.
		if( mFocusPosition != -1 && mFocusPosition == position ){
			holder.value.requestFocus();
		}
		else {
			holder.value.clearFocus();
		}

        return convertView;
    }

    public void setData(ContractInfo contract, List<ContractFoodY> data,
                        boolean isNew) {
        this.mContractInfo = contract;
        this.mListData = data;
        this.isNew = isNew;
        notifyDataSetChanged();
    }
}
