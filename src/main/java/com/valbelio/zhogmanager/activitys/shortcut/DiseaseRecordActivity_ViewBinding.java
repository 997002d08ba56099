/*
 * Binds DiseaseRecordActivity's caption, back image, RecyclerView and submit button into the
 * activity's fields. It sends clicks on the back image and the submit button to onViewClicked. The
 * two clickable views are also kept here so that unbind can remove their listeners. unbind clears
 * every field and may run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class DiseaseRecordActivity_ViewBinding implements Unbinder {
    private DiseaseRecordActivity target;
    private View viewImageViewLeft;
    private View viewButtonSubmit;

    public DiseaseRecordActivity_ViewBinding(DiseaseRecordActivity target) {
        // Searches from the window's decor view, so this constructor needs setContentView to have
        // run already.
        this(target, target.getWindow().getDecorView());
    }

    public DiseaseRecordActivity_ViewBinding(final DiseaseRecordActivity target, View source) {
        this.target = target;

        View view;
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        viewImageViewLeft = view;
        // This debouncing listener drops a repeat click that arrives before the previous one is
        // handled; onViewClicked then picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RecyclerView gets no listener here; TaskInit in the activity gives it its layout
        // manager, divider and adapter.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        viewButtonSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DiseaseRecordActivity target = this.target;
        // A second unbind throws; the target is cleared before the fields, so state is already
        // marked as unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.rv = null;
        target.buttonSubmit = null;

        // Removing the listeners releases the captured activity reference held by each anonymous
        // listener.
        viewImageViewLeft.setOnClickListener(null);
        viewImageViewLeft = null;
        viewButtonSubmit.setOnClickListener(null);
        viewButtonSubmit = null;
    }
}
