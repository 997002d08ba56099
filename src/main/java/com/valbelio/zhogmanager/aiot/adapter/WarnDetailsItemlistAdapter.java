/*
 * Shows each Dict as its label beside its value, one entry per row.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.Dict;

import java.util.List;

public class WarnDetailsItemlistAdapter extends BaseQuickAdapter<Dict, BaseViewHolder> {
    public WarnDetailsItemlistAdapter(List<Dict> data) {
        super(R.layout.item_warndetailsitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dict item) {
        // Both texts are set on every bind, so a recycled row never shows the previous entry's
        // label or value.
        helper.setText(R.id.tv_key, item.getDictLabel());
        helper.setText(R.id.tv_value, item.getDictValue());
    }
}
