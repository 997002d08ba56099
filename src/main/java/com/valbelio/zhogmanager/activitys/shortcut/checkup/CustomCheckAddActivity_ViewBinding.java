/*
 * Looks up the views of CustomCheckAddActivity's layout by id, casts them and stores them in the
 * activity's fields, and sends clicks on the left image and submit button to the activity's
 * onViewClicked. unbind reverses this: it clears the fields and the two listeners, and it may be
 * called only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class CustomCheckAddActivity_ViewBinding implements Unbinder {
    private CustomCheckAddActivity target;

    private View view2131296778;
    private View view2131296376;

    /**
     * The window's decor view is the search root, so the activity's content view must already be
     * set, or the first required lookup throws.
     */
    public CustomCheckAddActivity_ViewBinding(CustomCheckAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomCheckAddActivity_ViewBinding(final CustomCheckAddActivity target, View source) {
        this.target = target;

        View view;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        // Both clickable views call the same onViewClicked, so the activity must tell them apart
        // by the clicked view's id. The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        view2131296376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CustomCheckAddActivity target = this.target;
        // A second call stops here with a clear message instead of failing on the listener fields,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.rv = null;
        target.buttonSubmit = null;

        // Removing the listeners releases the anonymous classes that capture target, so the views
        // no longer keep the activity reachable.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
    }
}
