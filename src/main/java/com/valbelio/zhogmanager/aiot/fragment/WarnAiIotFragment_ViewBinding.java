/*
 * Wires a fragment's views to its fields and its click handling. The constructor looks up each
 * required view in source and casts it into the matching field of target. Five of those views
 * (ll_warn, ll_device, tv_dispose, tv_startdata, tv_enddata) get a debouncing listener that
 * forwards to target.onViewClicked with the tapped view, and they are also kept in this object so
 * unbind can detach their listeners. unbind is meant to run once after the constructor: it nulls
 * every bound field and listener, and a second call throws.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class WarnAiIotFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private WarnAiIotFragment target;

  /**
   * Kept only so unbind can remove the listener set on the ll_warn view; the next four view fields
   * do the same for ll_device, tv_dispose, tv_startdata and tv_enddata, in declaration order.
   */
  private View view7f0901f8;

  private View view7f090209;

  private View view7f090306;

  private View view7f09035a;

  private View view7f090243;

  public WarnAiIotFragment_ViewBinding(final WarnAiIotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout lacking any of these
    // ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_warn, "field 'llWarn' and method 'onViewClicked'");
    target.llWarn = Utils.castView(view, R.id.ll_warn, "field 'llWarn'", LinearLayout.class);
    view7f0901f8 = view;
    // All five listeners call the same onViewClicked, so that method receives the clicked view and
    // is the one place that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeichuli = Utils.findRequiredViewAsType(source, R.id.tv_weichuli, "field 'tvWeichuli'", TextView.class);
    target.tvYichuli = Utils.findRequiredViewAsType(source, R.id.tv_yichuli, "field 'tvYichuli'", TextView.class);
    target.tvZaixian = Utils.findRequiredViewAsType(source, R.id.tv_zaixian, "field 'tvZaixian'", TextView.class);
    target.tvLixian = Utils.findRequiredViewAsType(source, R.id.tv_lixian, "field 'tvLixian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onViewClicked'");
    target.llDevice = Utils.castView(view, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dispose, "field 'tvDispose' and method 'onViewClicked'");
    target.tvDispose = Utils.castView(view, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_startdata, "field 'tvStartdata' and method 'onViewClicked'");
    target.tvStartdata = Utils.castView(view, R.id.tv_startdata, "field 'tvStartdata'", TextView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enddata, "field 'tvEnddata' and method 'onViewClicked'");
    target.tvEnddata = Utils.castView(view, R.id.tv_enddata, "field 'tvEnddata'", TextView.class);
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarnAiIotFragment target = this.target;
    // Checks and nulls the target reference before touching the fields, so a repeated call fails
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWarn = null;
    target.tvWeichuli = null;
    target.tvYichuli = null;
    target.tvZaixian = null;
    target.tvLixian = null;
    target.llDevice = null;
    target.rv = null;
    target.tvDispose = null;
    target.refresh = null;
    target.tvStartdata = null;
    target.tvEnddata = null;

    // Removing each listener stops the views from holding the anonymous listener objects, which
    // capture target.
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
  }
}
