/*
 * Assigns the fragment's list, no-data text and refresh layout from the inflated view by id, and
 * sets them back to null on unbind. findRequiredViewAsType fails when an id is missing or the view
 * has another type.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollListview;

public class ApproveNewFragment_ViewBinding implements Unbinder {
  private ApproveNewFragment target;

  @UiThread
  public ApproveNewFragment_ViewBinding(ApproveNewFragment target, View source) {
    this.target = target;

    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvShow'", NoScrollListview.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApproveNewFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShow = null;
    target.tvNodate = null;
    target.mRefresh = null;
  }
}
