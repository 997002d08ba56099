/*
 * Wires FarmBoardActivity's bound fields and its back-arrow click to the views under the
 * activity's window. The one-argument constructor uses the window's decor view as the root for the
 * lookups. The arrow view is looked up once, cast for its field and kept in imageViewLeftRef, so
 * unbind can remove its listener after the fields are set to null.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class FarmBoardActivity_ViewBinding implements Unbinder {
    private FarmBoardActivity target;

    /**
     * Kept apart from the field because unbind sets imageViewLeft to null before it clears the
     * listener.
     */
    private View imageViewLeftRef;

    @UiThread
    public FarmBoardActivity_ViewBinding(FarmBoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FarmBoardActivity_ViewBinding(final FarmBoardActivity target, View source) {
        this.target = target;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // The message names both the field and the method because both depend on this view; a
        // missing view fails here.
        View view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        imageViewLeftRef = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.flFarmboradContent = Utils.findRequiredViewAsType(source, R.id.fl_farmborad, "field 'flFarmboradContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FarmBoardActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.flFarmboradContent = null;

        imageViewLeftRef.setOnClickListener(null);
        imageViewLeftRef = null;
    }
}
