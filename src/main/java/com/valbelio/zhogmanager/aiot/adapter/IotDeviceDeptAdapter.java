/*
 * Renders one row per IoT device with an online icon, a department-and-device label, and a
 * four-column grid of its readings shown through IotDeviceAdapter. The label's text size depends
 * on the length of the device name. Tapping a reading opens IotChartActivity for that device and
 * that reading's record class. Rows with no readings get no grid adapter.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.IotChartActivity;
import com.valbelio.zhogmanager.aiot.model.IotDeviceDeptBean;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

public class IotDeviceDeptAdapter extends BaseQuickAdapter<IotDeviceDeptBean, BaseViewHolder> {
    public IotDeviceDeptAdapter(List<IotDeviceDeptBean> data) {
        super(R.layout.item_new_webofthing_layout_ai, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IotDeviceDeptBean item) {
        final TextView tv_p_name = helper.getView(R.id.tv_p_name);
        final ImageView img_online = helper.getView(R.id.img_online);

        // The row layout is shared with AiDeviceDeptAdapter, which leaves this icon untouched;
        // here it is made visible on every bind.
        img_online.setVisibility(View.VISIBLE);
        if ("online_status_1".equals(item.getOnlineStatus())) {
            img_online.setImageResource(R.mipmap.ic_iot_online);
        } else {
            img_online.setImageResource(R.mipmap.ic_iot_offline);
        }

        final RecyclerView gridview = helper.getView(R.id.gv_item);
        // Text size changes only when both names are present: device names longer than 12
        // characters use 10 and all others use 14. If either name is null, the size left from an
        // earlier bind of a recycled view stays.
        if (item.getDeptName()!=null && item.getDeviceName()!=null){
            if (item.getDeviceName().length()>12){
                tv_p_name.setTextSize(10);
            }else if (item.getDeviceName().length() <=12){
                tv_p_name.setTextSize(14);
            }else if (item.getDeviceName().length()>20){
                tv_p_name.setTextSize(8);
            }
        }
        // Java string concatenation turns a null department or device name into the text "null" in
        // this label.
        tv_p_name.setText(item.getDeptName()+" "+item.getDeviceName() + ("0".equals(item.getBreadState()) ? "(在养)" : "(空栏)"));

        // With no readings the grid's adapter is cleared, so a recycled row does not keep the
        // previous device's adapter.
        if (NullUtil.isNotNull(item.getRecordVO())) {
            // The layout manager and adapter are rebuilt on every bind for the current item's
            // readings.
            gridview.setLayoutManager(new GridLayoutManager(mContext, 4));
            IotDeviceAdapter imgInfoAdapter = new IotDeviceAdapter(item.getRecordVO());
            gridview.setAdapter(imgInfoAdapter);
            imgInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, IotChartActivity.class);
                    // The chart screen is always opened at position 0, and the department name is
                    // sent under the deptid key.
                    intent.putExtra("position", 0);
                    intent.putExtra("deptid", item.getDeptName());
                    // position is the tapped index within this row's readings, so it picks the
                    // matching record's class.
                    intent.putExtra("recordClass", item.getRecordVO().get(position).getRecordClass());
                    intent.putExtra("deviceid", item.getDeviceId());
                    intent.putExtra("cavename", item.getDeptName() + "-" + item.getDeviceName());
                    mContext.startActivity(intent);
                }
            });
        } else {
            gridview.setAdapter(null);
        }
    }
}
