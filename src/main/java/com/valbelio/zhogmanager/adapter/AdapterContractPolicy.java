/*
 * Shows one editable row per PolicyItemY, each with a label and an EditText bound to the
 * mContractInfo field named by the item's dbfield. getView reads that field with MTool.getValue.
 * It fills an empty value with the item's default when isNew, or with "0" otherwise, and writes it
 * back with MTool.setValue. A TextWatcher then stores every edit into the same field. A touch
 * listener records the last touched row, and each rebind focuses only that row's EditText. setData
 * swaps the contract, the rows and the mode together and then redraws.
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

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.OnFocusChangeListener4Edit;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.PolicyItemY;

import java.util.List;

public class AdapterContractPolicy extends BaseAdapter {

    private boolean isNew=true;
    private boolean isEnabled =false;
    private ContractInfo mContractInfo=null;
    private List<PolicyItemY> mListData =null;
    private Context mContext=null;
    /**
     * Position of the row whose EditText was last touched. It starts at -1, so no row requests
     * focus until the user touches one.
     */
    private int mFocusPosition=-1;

    public AdapterContractPolicy(Context context) {
        mContext = context;
    }

    public AdapterContractPolicy(Context context,ContractInfo obj, List<PolicyItemY> listData, boolean isNew) {
        mContext = context;
        mContractInfo=obj;
        mListData = listData;
        this.isNew = isNew;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * The contract, the rows and isNew are replaced together, so defaults filled in by getView are
     * written into the new contract.
     */
    public void setData(ContractInfo obj ,List<PolicyItemY> listData , boolean isNew){
        mContractInfo=obj;
        mListData=listData;
        this.isNew = isNew;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (null == mListData) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            obj = mListData.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_policy_item, null);
            holder = new ViewHolder();
            holder.caption = (TextView) convertView.findViewById(R.id.textView_column);
            holder.value = (EditText) convertView.findViewById(R.id.editText_column);
            convertView.setTag(holder);
        } else {
            // A recycled view still carries the watcher for its previous row's column. Removing it
            // first stops setText below from writing this row's value into that other field.
            holder = (ViewHolder) convertView.getTag();
            holder.value.removeTextChangedListener(holder.textWatcher);
        }

        if(isEnabled){
            holder.value.setEnabled(false);
        }

        PolicyItemY mItemData = mListData.get(position);
        // Names the contract field this row reads and writes; the watcher below captures it.
        final String strColumn = mItemData.getDbfield();

        holder.caption.setText(mItemData.getLabel());

        String strValue;
        if (isNew) {//新建
            // For a new contract, an empty field takes the item's default value, and that value is
            // stored back so the contract holds what the row shows.
            strValue = (String) MTool.getValue(mContractInfo, strColumn);
            if(null == strValue || strValue.isEmpty()){
                strValue=mItemData.getDefaultValue();
                MTool.setValue(mContractInfo, strColumn, strValue);
            }
        } else {//修改或者查看
            strValue = (String) MTool.getValue(mContractInfo, strColumn);
            if (null == strValue || strValue.isEmpty()) {
                // When an existing contract is shown or edited, an empty field is displayed and
                // stored as "0".
                strValue="0";

                MTool.setValue(mContractInfo, strColumn, strValue);
            }
        }

        // setText runs before the new watcher is attached, so showing the value does not trigger a
        // write-back.
        holder.value.setText(strValue);

        holder.value.setOnFocusChangeListener(new OnFocusChangeListener4Edit());

        // Each bind creates a watcher tied to this row's strColumn and keeps it in the holder so
        // the next rebind can detach it. afterTextChanged saves trimmed text, e.g. " 12 " is
        // stored as "12".
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MTool.setValue(mContractInfo, strColumn, s.toString().trim());
            }
        };
        holder.value.addTextChangedListener(holder.textWatcher);

        // Returning false leaves the touch to the EditText's normal handling; the listener only
        // records the position on ACTION_UP.
        holder.value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 手指抬起时记录当前位置
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mFocusPosition = position;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        //重定焦点
        if (-1 != mFocusPosition && mFocusPosition == position) {
            // Rebinding can move focus to whichever view is recycled, so only the recorded row
            // requests focus and every other row clears it.
            holder.value.requestFocus();
        } else {
            holder.value.clearFocus();
        }
        return convertView;
    }

    /**
     * Caches the row's views and its current watcher, so recycled rows skip findViewById and can
     * detach the old watcher.
     */
    private class ViewHolder {
        public TextView caption = null;
        public EditText value = null;
        public TextWatcher textWatcher=null;
    }
}
