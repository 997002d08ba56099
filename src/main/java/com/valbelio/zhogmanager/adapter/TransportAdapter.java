/*
 * Shows freight entries as editable form rows and writes every edit back into the DataFreights
 * list passed to the constructor, so the caller reads the entered values from that same list.
 * setInitDate picks between a driver picker backed by an option list and a free-text driver field;
 * getView reads both values, so set them before the list is drawn. Every child view of a row is
 * tagged with its position, and the text watchers use that tag to find the item to update. The
 * remove icon deletes an entry and redraws the rows.
 */
package com.valbelio.zhogmanager.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.DataFreights;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

public class TransportAdapter extends BaseAdapter {

    /**
     * Shared with the caller and changed in place by edits, driver picks and removals.
     */
    List<DataFreights> freightsList;
    Context context;
    private boolean tranIsSpinner;
    private List<Option> mListDriver;
    /**
     * Rebuilt on every getView call, so this field holds the configuration of the most recently
     * drawn row.
     */
    private MConfigText mConfigDriver ;

    public TransportAdapter(List<DataFreights> freightsList, Context context) {
        this.freightsList = freightsList;
        this.context = context;
    }
    /**
     * tranIsSpinner true shows the option picker (layoutDriver), false shows the typed driver
     * field (layoutDriverEt).
     */
    public void setInitDate(boolean tranIsSpinner, List<Option> mListDriver) {
        this.tranIsSpinner = tranIsSpinner;
        this.mListDriver = mListDriver;
    }

    @Override
    public int getCount() {
        return freightsList.size();
    }

    @Override
    public Object getItem(int position) {
        return freightsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the watchers added below belong only to this
        // row's views.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_driver_info_add, null);
        final ViewHolder viewHolder = new ViewHolder(convertView,position);
        convertView.setTag(viewHolder);

        if (tranIsSpinner) {
            viewHolder.layoutDriver.setVisibility(View.VISIBLE);
            viewHolder.layoutDriverEt.setVisibility(View.GONE);
        }else {
            viewHolder.layoutDriver.setVisibility(View.GONE);
            viewHolder.layoutDriverEt.setVisibility(View.VISIBLE);
        }

        mConfigDriver = new MConfigText();
        mConfigDriver.setmListData(mListDriver);
        mConfigDriver.setImageID(2);
        mConfigDriver.setmIsMust(false);
        mConfigDriver.setFocus(false);
        // Picking an option stores its id and name into the entry for this row.
        mConfigDriver.setCallback(option -> {
                    freightsList.get(position).setDriverid( option.getId() );
                    freightsList.get(position).setDrivername( option.getName() );
                }
        );
        // Shows the stored driver name. Otherwise the prompt is set only when NullUtil accepts the
        // option list.
        if (NullUtil.isNotNull(freightsList.get(position).getDrivername())) {
            mConfigDriver.setView(freightsList.get(position).getDrivername());
        } else {
            if (NullUtil.isNotNull(mListDriver)) {
                mConfigDriver.setView("请选择");
            }
        }
        viewHolder.layoutDriver.setConfig(mConfigDriver);

        // The remove icon is hidden for a single row, so this icon cannot empty the list.
        if (freightsList.size()==1) {
            viewHolder.imgRemove.setVisibility(View.GONE);
        }else {
            viewHolder.imgRemove.setVisibility(View.VISIBLE);
        }
        viewHolder.imgRemove.setOnClickListener(v -> {
            // Removes by the position captured when the row was drawn. notifyDataSetChanged then
            // redraws every row, so later entries get new positions and tags.
            freightsList.remove(position);
            notifyDataSetChanged();
        });
        // Text is set before the watcher is added, so filling the field does not write back into
        // the entry.
        viewHolder.etPlate.setText(freightsList.get(position).getPlate());
        viewHolder.etPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The tag holds the row position that ViewHolder set when the row was inflated.
                freightsList.get((Integer) viewHolder.etPlate.getTag()).setPlate(editable.toString());
            }
        });
        viewHolder.etDistance.setText(freightsList.get(position).getDistance());
        viewHolder.etDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                freightsList.get((Integer) viewHolder.etDistance.getTag()).setDistance(editable.toString());
            }
        });
        viewHolder.etPrice.setText(freightsList.get(position).getFreightamount());
        viewHolder.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                freightsList.get((Integer) viewHolder.etPrice.getTag()).setFreightamount(editable.toString());
            }
        });
        viewHolder.etDriver.setText(freightsList.get(position).getDrivername());
        viewHolder.etDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                freightsList.get((Integer) viewHolder.etDriver.getTag()).setDrivername(editable.toString());
            }
        });
        viewHolder.etNumber.setText(freightsList.get(position).getSendamount());
        viewHolder.etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the row index from etDriver's tag, which ViewHolder sets to the same
                // position as etNumber's tag.
                freightsList.get((Integer) viewHolder.etDriver.getTag()).setSendamount(editable.toString());
            }
        });


        return convertView;
    }

    /**
     * Looks up each child view of a row and tags it with the row's position for the watchers.
     */
    private class ViewHolder {
        ImageView imgRemove;//删除按钮
        EditText etPlate = null;//车牌
        EditText etDistance = null;//运输距离
        EditText etPrice = null;//运费
        EditText etNumber = null;//运送数量
        EditText etDriver = null;//司机
        TextLatout layoutDriver = null;//司机配置
        EditLatout layoutDriverEt = null;//司机配置
        public ViewHolder(View v,int position) {
            imgRemove = (ImageView) v.findViewById(R.id.img_remove);
            imgRemove.setTag(position);
            etPlate = (EditText) v.findViewById(R.id.editText_plate);
            etPlate.setTag(position);
            etDistance = (EditText) v.findViewById(R.id.editText_distance);
            etDistance.setTag(position);
            etNumber = (EditText) v.findViewById(R.id.editText_number);
            etNumber.setTag(position);
            etPrice = (EditText) v.findViewById(R.id.editText_price);
            etPrice.setTag(position);
            layoutDriver = (TextLatout) v.findViewById(R.id.layout_driver);
            layoutDriver.setTag(position);
            layoutDriverEt = (EditLatout) v.findViewById(R.id.layout_driver_et);
            layoutDriverEt.setTag(position);
            etDriver = (EditText) v.findViewById(R.id.editText_driver);
            etDriver.setTag(position);

        }
    }
}
