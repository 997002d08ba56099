/*
 * Pager adapter for the home banner that also keeps a row of dot indicators in step with the
 * pages. The constructor fills viewGroup with one dot per NormTotal and marks the first dot as
 * selected. Each page shows up to four caption and value pairs from its NormTotal's inner list.
 * The class is also the page-change listener. onPageSelected recolours the dots, but only once the
 * caller has registered this object with the ViewPager.
 */
package com.valbelio.zhogmanager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.NormTotal;

import java.util.List;

public class HomeVpAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Gives both the page count and the number of dots, one of each per entry.
     */
    List<NormTotal> list;
    Context context;
    ViewGroup viewGroup;

    public HomeVpAdapter(List<NormTotal> list, Context context, ViewGroup viewGroup) {
        this.list = list;
        this.context = context;
        this.viewGroup = viewGroup;
        initView();
    }

    private void initView() {
        // Removing old dots first means building the adapter again on the same container does not
        // add a second set.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            View view = new View(context);
            // Sizes are raw pixels: each dot is 20 by 20 with 10 on each side, so it takes 40
            // pixels of width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = 20;
            params.width = 20;

            view.setLayoutParams(params);
            // Dot 0 starts selected to match the pager's first page.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.shape_circle_bg_select);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_bg_no);
            }
            viewGroup.addView(view);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_vp_banner, null);
        LinearLayout l1 = view.findViewById(R.id.l1);
        TextView tv_title_01 = view.findViewById(R.id.tv_title_01);
        TextView tv_num_01 = view.findViewById(R.id.tv_num_01);
        LinearLayout l2 = view.findViewById(R.id.l2);
        TextView tv_title_02 = view.findViewById(R.id.tv_title_02);
        TextView tv_num_02 = view.findViewById(R.id.tv_num_02);
        LinearLayout l3 = view.findViewById(R.id.l3);
        TextView tv_title_03 = view.findViewById(R.id.tv_title_03);
        TextView tv_num_03 = view.findViewById(R.id.tv_num_03);
        LinearLayout l4 = view.findViewById(R.id.l4);
        TextView tv_title_04 = view.findViewById(R.id.tv_title_04);
        TextView tv_num_04 = view.findViewById(R.id.tv_num_04);
        // Only inner entries 0 to 3 are shown. Entries from index 4 up match no case and are
        // skipped. With two entries, only l1 and l2 are made visible, and l3 and l4 keep the
        // visibility they have in the inflated layout.
        for (int i=0;i<list.get(position).getList().size();i++){
            switch (i){
                case 0:
                    l1.setVisibility(View.VISIBLE);
                    tv_title_01.setText(list.get(position).getList().get(i).getCaption());
                    tv_num_01.setText(list.get(position).getList().get(i).getValue());
                    break;
                case 1:
                    l2.setVisibility(View.VISIBLE);
                    tv_title_02.setText(list.get(position).getList().get(i).getCaption());
                    tv_num_02.setText(list.get(position).getList().get(i).getValue());
                    break;
                case 2:
                    l3.setVisibility(View.VISIBLE);
                    tv_title_03.setText(list.get(position).getList().get(i).getCaption());
                    tv_num_03.setText(list.get(position).getList().get(i).getValue());
                    break;
                case 3:
                    l4.setVisibility(View.VISIBLE);
                    tv_title_04.setText(list.get(position).getList().get(i).getCaption());
                    tv_num_04.setText(list.get(position).getList().get(i).getValue());
                    break;
            }
        }
        // The page is attached here by hand because it was inflated without a parent. destroyItem
        // removes it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page i marks dot i as selected and every other dot as unselected. For example, moving to
        // page 2 highlights the third dot.
        for (int ii = 0; ii < viewGroup.getChildCount(); ii++) {
            if (ii == i) {
                viewGroup.getChildAt(ii).setBackgroundResource(R.drawable.shape_circle_bg_select);
            } else {
                viewGroup.getChildAt(ii).setBackgroundResource(R.drawable.shape_circle_bg_no);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
