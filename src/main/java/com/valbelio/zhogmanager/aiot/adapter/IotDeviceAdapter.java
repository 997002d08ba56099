/*
 * Shows one sensor reading per grid cell as a type-and-unit label over its value. For example,
 * type Temperature with unit °C reads Temperature(°C).
 */
package com.valbelio.zhogmanager.aiot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.IotDevice;

import java.util.List;

public class IotDeviceAdapter extends BaseQuickAdapter<IotDevice, BaseViewHolder> {
    public IotDeviceAdapter(List<IotDevice> data) {
        super(R.layout.item_item_web_of_thing_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotDevice item) {
        helper.setText(R.id.tv_item_name, item.getRecordType() + "(" + item.getRecordUnit() + ")");
        helper.setText(R.id.tv_value, item.getRecordValue());
    }
}
