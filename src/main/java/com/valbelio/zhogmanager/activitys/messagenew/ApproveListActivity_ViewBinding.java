/*
 * Connects ApproveListActivity's annotated fields and its onViewClicked handler to views in its
 * layout, and undoes that in unbind. The constructor looks up each required view by id and stores
 * it into the activity's field. For the back arrow and both tabs it also keeps the view and sets a
 * debouncing click listener that forwards to onViewClicked. unbind nulls the fields and removes
 * those listeners.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class ApproveListActivity_ViewBinding implements Unbinder {
  private ApproveListActivity target;

  private View ivBackClickView;

  private View tvNoSureClickView;

  private View tvSureClickView;

  @UiThread
  public ApproveListActivity_ViewBinding(ApproveListActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveListActivity_ViewBinding(final ApproveListActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks an id, the lookup fails with an error that names the field given in the
    // description string.
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_sure, "field 'tvNoSure' and method 'onViewClicked'");
    target.tvNoSure = Utils.castView(view, R.id.tv_no_sure, "field 'tvNoSure'", TextView.class);
    tvNoSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
    target.ivBack = null;
    target.tvNoSure = null;
    target.tvSure = null;
    target.rv = null;
    target.refresh = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvNoSureClickView.setOnClickListener(null);
    tvNoSureClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
