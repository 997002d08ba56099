/*
 * Lists filter groups, each with a title above a three-column grid of its options, which
 * FilterItemAdapter handles.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.FilterBean;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    public FilterAdapter(List<FilterBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The group's choose value is passed as the selection mode: FilterItemAdapter treats 1 as
        // single choice and any other value as multi-choice with an all option first.
        rv.setAdapter(new FilterItemAdapter(item.getList(), item.getChoose()));
    }
}
