/*
 * Binds RemindNewActivity's caption text, back image, two text buttons, RecyclerView and
 * SmartRefreshLayout to the activity's fields by resource id. Clicks on the back image and both
 * text buttons all go to one onViewClicked(View), which tells them apart by the view it receives.
 * The constructor does every lookup at once, and unbind reverses them and may run only once per
 * binding.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class RemindNewActivity_ViewBinding implements Unbinder
{
    private RemindNewActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's content.
     */
    public RemindNewActivity_ViewBinding(RemindNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemindNewActivity_ViewBinding(final RemindNewActivity target, View source) {
        this.target = target;

        target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
        View view;
        // findRequiredView throws when the id is absent, and the quoted description names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The raw view is kept so that unbind can still detach its listener after the activity's
        // ivBack field has been cleared.
        ivBackView = view;
        // The debouncing listener drops a second click that arrives before it re-enables, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_sure, "field 'tvNoSure' and method 'onViewClicked'");
        target.tvNoSure = Utils.castView(view, R.id.tv_no_sure, "field 'tvNoSure'", TextView.class);
        tvNoSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RemindNewActivity target = this.target;
        // Because target is nulled first, a second unbind fails here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCaption = null;
        target.ivBack = null;
        target.tvNoSure = null;
        target.tvSure = null;
        target.rv = null;
        target.refresh = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNoSureView.setOnClickListener(null);
        tvNoSureView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }

    private View ivBackView;
    private View tvNoSureView;
    private View tvSureView;
}
