/*
 * Connects the activity's view fields to views found by id and routes clicks on the left icon,
 * right icon and submit button to onViewClicked. The constructor must run after the layout is set,
 * since it searches the given root view, and unbind reverses the work: it nulls each field and
 * detaches each listener. Calling unbind a second time throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class HezhunInspectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HezhunInspectActivity target;

  /**
   * Views that have click listeners are kept so unbind can remove those listeners.
   */
  private View viewLeft;
  private View viewRight;
  private View viewSubmit;

  @UiThread
  public HezhunInspectActivity_ViewBinding(HezhunInspectActivity target) {
    // With no root given, the window's decor view is searched, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HezhunInspectActivity_ViewBinding(final HezhunInspectActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw IllegalStateException, naming the field in the message, when
    // the id is not found or the view has the wrong type.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    viewLeft = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, which chooses its action by the clicked view's
        // id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHege = Utils.findRequiredViewAsType(source, R.id.tv_hege, "field 'tvHege'", TextView.class);
    target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", TextView.class);
    target.imgStatusLogo = Utils.findRequiredViewAsType(source, R.id.img_status_logo, "field 'imgStatusLogo'", ImageView.class);
    target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
    target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HezhunInspectActivity target = this.target;
    // A second call throws here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvName = null;
    target.tvBatch = null;
    target.recyclerView = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.tvDate = null;
    target.tvHege = null;
    target.tvShenpishuoming = null;
    target.imgStatusLogo = null;
    target.tvZhidanren = null;
    target.tvShenheren = null;
    target.imageViewCutpic = null;
    target.scrollView = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener objects.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
