/*
 * Connects a PigStateApproveActivity to its layout. The two-argument constructor looks up each
 * required view by id and stores it in the matching activity field. It also attaches debouncing
 * click listeners to the left icon, the right icon and the submit button, and all three forward to
 * the activity's onViewClicked. Those three views are also kept here so that unbind can detach
 * their listeners later. unbind may run once: it nulls the activity's view fields and the kept
 * views, and a second call throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class PigStateApproveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so a null value here means the
   * bindings are already cleared.
   */
  private PigStateApproveActivity target;

  /**
   * The three clickable views are kept separately because unbind nulls the activity's fields
   * before it removes the listeners, and it still needs a reference to each view at that point.
   */
  private View imageViewLeftView;
  private View imageViewRightView;
  private View buttonSubmitView;

  @UiThread
  public PigStateApproveActivity_ViewBinding(PigStateApproveActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PigStateApproveActivity_ViewBinding(final PigStateApproveActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // findRequiredView throws when the id is absent; the description string only feeds that error
    // message and names both the field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind clears the listener. The debouncing base class ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    imageViewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field is typed EditText, so the view with this id must be an EditText or the typed
    // lookup throws.
    target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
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
  @CallSuper
  public void unbind() {
    PigStateApproveActivity target = this.target;
    // Rejects a second unbind. Clearing this.target right after the check makes any later call
    // fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once it no longer uses
    // them.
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

    // Setting each listener to null removes the one reference through which the view still held
    // the activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imageViewRightView.setOnClickListener(null);
    imageViewRightView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
