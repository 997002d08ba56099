/*
 * Binds the views of HezhunInspectApproveActivity's layout to its fields. It also routes clicks on
 * the left image, the right image and the submit button to the activity's onViewClicked, each
 * through a debouncing listener. The constructor looks up each view by resource id and keeps the
 * three clickable views so that unbind can detach their listeners later. unbind may run only once:
 * it clears the target reference, nulls every bound field and removes the three listeners.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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

public class HezhunInspectApproveActivity_ViewBinding implements Unbinder {
  private HezhunInspectApproveActivity target;

  /**
   * Keeps the left image so unbind can remove its listener; viewSource1 and viewSource2 do the
   * same for the right image and the submit button.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public HezhunInspectApproveActivity_ViewBinding(HezhunInspectApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HezhunInspectApproveActivity_ViewBinding(final HezhunInspectApproveActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout, so a layout without
    // any of these views fails at bind time instead of leaving a null field.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Fetched as a plain View first because the same view both fills the typed field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener ignores rapid repeated taps and passes an accepted click to
    // doClick, which forwards the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
    target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.tvHegeValue = Utils.findRequiredViewAsType(source, R.id.tv_hege_value, "field 'tvHegeValue'", TextView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
    target.imgStatusLogo = Utils.findRequiredViewAsType(source, R.id.img_status_logo, "field 'imgStatusLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    HezhunInspectApproveActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvName = null;
    target.tvBatch = null;
    target.recyclerView = null;
    target.tvShenpishuoming = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.tvDate = null;
    target.tvZhidanren = null;
    target.tvShenheren = null;
    target.rvRecord = null;
    target.tvHegeValue = null;
    target.imgDown = null;
    target.imgStatusLogo = null;

    // Removing the listeners matters because each anonymous listener holds the activity through
    // the captured target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
