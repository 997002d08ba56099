/*
 * Looks up the views of ArrangeseedlingScheduleActivity's layout and stores them in the activity's
 * fields. It also sends clicks on four of those views to the activity's single onViewClicked
 * method. Binding happens once, in the constructor. Each clickable view is also kept in a field of
 * this object so that unbind can detach its listener later. unbind undoes all of this and may be
 * called only once; after it, every bound field in the activity is null again.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;

public class ArrangeseedlingScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null means the bindings are already cleared.
     */
    private ArrangeseedlingScheduleActivity target;
    /**
     * These four fields keep only the views that got click listeners, so that unbind can remove
     * those listeners without looking the views up again.
     */
    private View viewImageViewLeft;
    private View viewImageSearch;
    private View viewBtnAll;
    private View viewLlDate;

    public ArrangeseedlingScheduleActivity_ViewBinding(ArrangeseedlingScheduleActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set, or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ArrangeseedlingScheduleActivity_ViewBinding(final ArrangeseedlingScheduleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has a different type; the
        // quoted text names the field in that failure message.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        viewImageViewLeft = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one is handled. All four listeners call the same onViewClicked, so the activity must
        // tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only stored in fields and get no listener, so unbind only has to null
        // them.
        target.footInfoWaterLeftRecycler = Utils.findRequiredViewAsType(source, R.id.foot_info_water_left_recycler, "field 'footInfoWaterLeftRecycler'", RecyclerView.class);
        target.footInfoWaterRightRecycler = Utils.findRequiredViewAsType(source, R.id.foot_info_water_right_recycler, "field 'footInfoWaterRightRecycler'", RecyclerView.class);
        target.edittextFeederName = Utils.findRequiredViewAsType(source, R.id.edittext_feeder_name, "field 'edittextFeederName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onViewClicked'");
        target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
        viewImageSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", EditLatout.class);
        target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tv_allnum, "field 'tvAllnum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
        target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
        viewBtnAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.texttextDate = Utils.findRequiredViewAsType(source, R.id.texttext_date, "field 'texttextDate'", TextView.class);
        target.imageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'imageDate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
        target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        viewLlDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ArrangeseedlingScheduleActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.footInfoWaterLeftRecycler = null;
        target.footInfoWaterRightRecycler = null;
        target.edittextFeederName = null;
        target.imageSearch = null;
        target.layoutFeederName = null;
        target.tvAllnum = null;
        target.btnAll = null;
        target.texttextDate = null;
        target.imageDate = null;
        target.llDate = null;

        // Clearing the listeners drops the anonymous listeners, which capture the activity, so the
        // views no longer reach it after unbind.
        viewImageViewLeft.setOnClickListener(null);
        viewImageViewLeft = null;
        viewImageSearch.setOnClickListener(null);
        viewImageSearch = null;
        viewBtnAll.setOnClickListener(null);
        viewBtnAll = null;
        viewLlDate.setOnClickListener(null);
        viewLlDate = null;
    }
}
