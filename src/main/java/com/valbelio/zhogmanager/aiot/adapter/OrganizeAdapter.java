/*
 * Draws a flat list of departments as an indented tree. Each row's padding, leading spaces and
 * color come from its dept level. A check icon shows when the item is chosen.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

public class OrganizeAdapter extends BaseQuickAdapter<OrganizeBean, BaseViewHolder> {
    public OrganizeAdapter(List<OrganizeBean> data) {
        super(R.layout.list_item_organize_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizeBean item) {
        TextView tv = helper.getView(R.id.textView_title);
        ImageView img = helper.getView(R.id.img);
        // Both branches set visibility, so a recycled row never keeps the icon state of the item
        // it showed before.
        if (item.getChoose()) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        String name = item.getDeptName();
        // Levels 1 to 5 each add 10 pixels of left padding per level above the first, plus leading
        // spaces. For example, level 3 gets padding 20 and six spaces. Level 5 reuses the level 4
        // color. Any other level leaves the padding, text and color the recycled view already had.
        if (item.getDeptLevel() == 1) {
            tv.setPadding(0, 0, 0, 0);
            tv.setText("" + NullUtil.nullToStr(name));
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWarning1));
        } else if (item.getDeptLevel() == 2) {
            tv.setPadding(10, 0, 0, 0);
            tv.setText("   " + NullUtil.nullToStr(name));
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWarning2));
        } else if (item.getDeptLevel() == 3) {
            tv.setPadding(20, 0, 0, 0);
            tv.setText("      " + NullUtil.nullToStr(name));
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWarning3));
        } else if (item.getDeptLevel() == 4) {
            tv.setPadding(30, 0, 0, 0);
            tv.setText("        " + NullUtil.nullToStr(name));
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWarning4));
        } else if (item.getDeptLevel() == 5) {
            tv.setPadding(40, 0, 0, 0);
            tv.setText("          " + NullUtil.nullToStr(name));
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWarning4));
        }
    }
}
