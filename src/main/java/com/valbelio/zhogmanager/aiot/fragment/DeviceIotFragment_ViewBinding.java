/*
 * Connects the views of a DeviceIotFragment layout to that fragment's fields, and routes clicks on
 * the search text view to its onViewClicked method. The constructor looks up each view by id in
 * source. A required view that is missing, or of the wrong type, makes the lookup throw, and the
 * description string names the field in that error. unbind reverses the work and is meant to run
 * exactly once.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.baseview.ClearEditText;

public class DeviceIotFragment_ViewBinding implements Unbinder {
  private DeviceIotFragment target;

  /**
   * Kept here because unbind must detach the listener after the fragment's tvSearch field has
   * already been set to null.
   */
  private View tvSearchView;

  @UiThread
  public DeviceIotFragment_ViewBinding(final DeviceIotFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
    target.edittextFeederName = Utils.findRequiredViewAsType(source, R.id.edittext_feeder_name, "field 'edittextFeederName'", ClearEditText.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageSearch'", ImageView.class);
    // The view is looked up once and then used twice, as the tvSearch field and as the click
    // source, so the lookup is split into findRequiredView plus castView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener ignores extra clicks until the current one has been handled, so a
    // quick double tap starts one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and this.target is set to null first, so a second unbind call throws
    // instead of clearing fields again.
    DeviceIotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.textViewFeederName = null;
    target.edittextFeederName = null;
    target.imageSearch = null;
    target.tvSearch = null;
    target.layoutFeederName = null;
    target.refresh = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the view can no
    // longer call into it.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
