/*
 * Looks up the views of a PigStateActivity layout, stores them in the activity's fields, and
 * routes clicks on four of them to the activity's onViewClicked method. unbind later undoes this.
 * The two-argument constructor does every lookup against a source view. The one-argument
 * constructor passes the window's decor view as that source. Each required lookup throws, naming
 * the field, if the id is missing or the view has the wrong type. unbind clears the activity's
 * fields and detaches the four listeners, and a second call throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class PigStateActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private PigStateActivity target;

    /**
     * References to the clickable views, kept so unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View imageViewLeftView;
    private View imageViewRightView;
    private View imageViewRight2View;
    private View buttonSubmitView;

    public PigStateActivity_ViewBinding(PigStateActivity activity) {
        // The decor view spans the whole window, so the activity's content view must already be
        // set when this runs or every required lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    public PigStateActivity_ViewBinding(final PigStateActivity target, View source) {
        this.target = target;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // The view is fetched once as a plain View, then cast for the field and saved for unbind,
        // so one lookup serves the field, the listener and the cleanup.
        View localView = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(localView, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        this.imageViewLeftView = localView;
        // Suppresses a second click that arrives in quick succession. All four clickable views
        // call the same onViewClicked, which has to tell them apart by the passed view.
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // localView is reused for each clickable view; its previous value is already stored in its
        // own field.
        localView = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
        target.imageViewRight = Utils.castView(localView, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
        this.imageViewRightView = localView;
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        localView = Utils.findRequiredView(source, R.id.imageView_right2, "field 'imageViewRight2' and method 'onViewClicked'");
        target.imageViewRight2 = Utils.castView(localView, R.id.imageView_right2, "field 'imageViewRight2'", ImageView.class);
        this.imageViewRight2View = localView;
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are found and cast in one step with no listener, so unbind only has
        // to null them.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        localView = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(localView, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        this.buttonSubmitView = localView;
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvHege = Utils.findRequiredViewAsType(source, R.id.tv_hege, "field 'tvHege'", TextView.class);
        target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", TextView.class);
        target.imgStatusLogo = Utils.findRequiredViewAsType(source, R.id.img_status_logo, "field 'imgStatusLogo'", ImageView.class);
        target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
        target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    }

    @Override
    public void unbind() {
        PigStateActivity target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.imageViewRight2 = null;
        target.tvName = null;
        target.tvBatch = null;
        target.recyclerView = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.tvDate = null;
        target.tvHege = null;
        target.tvShenpishuoming = null;
        target.imgStatusLogo = null;
        target.imageViewCutpic = null;
        target.scrollView = null;
        target.tvZhidanren = null;
        target.tvShenheren = null;

        // Detaching the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable.
        this.imageViewLeftView.setOnClickListener(null);
        this.imageViewLeftView = null;
        this.imageViewRightView.setOnClickListener(null);
        this.imageViewRightView = null;
        this.imageViewRight2View.setOnClickListener(null);
        this.imageViewRight2View = null;
        this.buttonSubmitView.setOnClickListener(null);
        this.buttonSubmitView = null;
    }
}
