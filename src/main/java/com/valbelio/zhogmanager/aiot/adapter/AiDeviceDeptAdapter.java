/*
 * Renders one row per department, labelled with its name and a breeding-state suffix, above a
 * nested four-column grid of its cameras handled by AiDeviceAdapter.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.AiDeviceDeptBean;

import java.util.List;

public class AiDeviceDeptAdapter extends BaseQuickAdapter<AiDeviceDeptBean, BaseViewHolder> {
    public AiDeviceDeptAdapter(List<AiDeviceDeptBean> data) {
        super(R.layout.item_new_webofthing_layout_ai, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiDeviceDeptBean item) {
        // A breadState of "0" appends the in-stock suffix; any other value, including null,
        // appends the empty-pen suffix.
        helper.setText(R.id.tv_p_name, item.getDeptName() + ("0".equals(item.getBreadState()) ? "(在养)" : "(空栏)"));
        RecyclerView gridview = helper.getView(R.id.gv_item);
        // A new layout manager and adapter are built on every bind, so a recycled row always shows
        // this department's devices.
        gridview.setLayoutManager(new GridLayoutManager(mContext, 4));
        AiDeviceAdapter imgInfoAdapter = new AiDeviceAdapter(item.getDeviceList());
        gridview.setAdapter(imgInfoAdapter);
    }
}
