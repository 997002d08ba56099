/*
 * Connects ArrangeseedlingAddActivity's bound fields to views found under a root view, and routes
 * clicks on the back image and the save text to its onViewClicked. The one-argument constructor
 * uses the activity's decor view as that root. unbind nulls the fields and detaches the click
 * listeners, and it may run only once; a second call throws IllegalStateException.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class ArrangeseedlingAddActivity_ViewBinding implements Unbinder {
    private ArrangeseedlingAddActivity target;

    private View imageViewLeftView;
    private View tvSaveView;

    @UiThread
    public ArrangeseedlingAddActivity_ViewBinding(ArrangeseedlingAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArrangeseedlingAddActivity_ViewBinding(final ArrangeseedlingAddActivity target, View source) {
        this.target = target;

        // The findRequired helpers fail with the quoted field description when the id is absent
        // from the layout.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);

        View imageViewLeft = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(imageViewLeft, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        // Kept so unbind can detach the listener later.
        imageViewLeftView = imageViewLeft;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        imageViewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_save = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
        target.tv_save = Utils.castView(tv_save, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSaveView = tv_save;
        tv_save.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArrangeseedlingAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.tv_save = null;
        target.rvData = null;

        // Detaches the listeners from the kept view references so the views no longer point back
        // at the activity.
        imageViewLeftView.setOnClickListener(null);
        imageViewLeftView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
