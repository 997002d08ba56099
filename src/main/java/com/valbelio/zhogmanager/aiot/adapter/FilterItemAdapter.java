/*
 * Shows filter options as pill buttons whose highlight follows each item's choose flag, and on tap
 * changes those flags and redraws the whole list. The mode given at construction sets the rules:
 * either single choice, or multi-choice where position 0 is an all option that excludes the
 * others. The selection is stored in the FilterItemsBean objects themselves, so callers read the
 * result from the list they passed in.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;

import java.util.List;

public class FilterItemAdapter extends BaseQuickAdapter<FilterItemsBean, BaseViewHolder> {
    /**
     * 1 selects single-choice mode; any other value selects multi-choice mode, where the first
     * item is the all option.
     */
    private int isDanxuan;

    public FilterItemAdapter(List<FilterItemsBean> data, int isDanxuan) {
        super(R.layout.item_item_filter, data);
        this.isDanxuan = isDanxuan;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FilterItemsBean item) {
        // Captured at bind time; notifyDataSetChanged after every tap rebinds all rows, so the
        // value is refreshed.
        final int adapterPosition = helper.getAdapterPosition();
        TextView tv = helper.getView(R.id.tv_filter_item);
        tv.setText(item.getDictLabel());
        if (item.getChoose()) {
            tv.setBackgroundResource(R.drawable.shape_cricle_orage2_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.shape_cricle_ddd_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_text_title_black));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == isDanxuan) {
                    // Tapping the item that is already chosen does nothing, so single-choice mode
                    // never clears a selection by tapping.
                    if (!item.getChoose()) {
                        List<FilterItemsBean> data = getData();
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChoose(false);
                        }
                        item.setChoose(true);
                    }

                } else {//是全部类型就需要有相关的处理
                    //第一个是全部类型，后面的都是普通类型
                    List<FilterItemsBean> data = getData();
                    // Choosing the all option clears every other option; tapping it while it is
                    // chosen leaves it chosen.
                    if (adapterPosition == 0) {

                        if (!item.getChoose()) {//如果是未选中装态就把别的都设置成未选中状态，自己设置成选中状态
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setChoose(false);
                            }
                            item.setChoose(true);
                        }
                    }
                    if (adapterPosition != 0) {
                        if (!item.getChoose()) {//如果是未选中状态，就选中，如果第1个是选中状态就需要取消选中
                            // Picking a specific option drops the all option. For example, with
                            // only All chosen, tapping B leaves only B chosen.
                            if (data.get(0).getChoose()) {
                                data.get(0).setChoose(false);
                            }
                            item.setChoose(true);
                        } else {//如果是选中状态需要判断如果只选择了一个就不能在取消选择了
                            // Counts the chosen items so that the last remaining selection is not
                            // cleared.
                            int count = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getChoose()) {
                                    count++;
                                }
                            }
                            // With two or more chosen, the tapped one is simply cleared. If it was
                            // the only one, selection falls back to the all option at position 0;
                            // for example, tapping A when only A is chosen gives just All.
                            if (count >= 2) {
                                item.setChoose(false);
                            } else {//就选中1
                                for (int i = 0; i < data.size(); i++) {
                                    data.get(i).setChoose(false);
                                }
                                data.get(0).setChoose(true);
                            }

                        }
                    }
                }
                // Redraws every row so each background and text color matches the updated flags.
                notifyDataSetChanged();
            }
        });
    }
}
