/*
 * Lists devices as department and device name rows. Tapping a row opens IotChartActivity for that
 * device without sending a record class, unlike IotDeviceDeptAdapter.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.IotChartActivity;
import com.valbelio.zhogmanager.aiot.model.IotDeviceDeptBean;

import java.util.List;

public class IotDeviceDeptOnlineAdapter extends BaseQuickAdapter<IotDeviceDeptBean, BaseViewHolder> {
    public IotDeviceDeptOnlineAdapter(List<IotDeviceDeptBean> data) {
        super(R.layout.item_new_webofthing_layout_iot_online, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotDeviceDeptBean item) {
        // A breadState of "0" shows the in-stock suffix; any other value, including null, shows
        // the empty-pen suffix.
        helper.setText(R.id.tv_deptname, item.getDeptName() + ("0".equals(item.getBreadState()) ? "(在养)" : "(空栏)"));
        helper.setText(R.id.tv_devicename, item.getDeviceName());
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, IotChartActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("deptid", item.getDeptName());
            intent.putExtra("deviceid", item.getDeviceId());
            // Only the device name is sent as the chart title here, not the department-device
            // pair.
            intent.putExtra("cavename", item.getDeviceName());
            mContext.startActivity(intent);
        });
    }
}
