/*
 * Assigns WorkNewsFragment's list, empty-state text and refresh layout by view ID when
 * constructed, and nulls them again in unbind.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollListview;

public class WorkNewsFragment_ViewBinding implements Unbinder {
  private WorkNewsFragment target;

  public WorkNewsFragment_ViewBinding(WorkNewsFragment target, View source) {
    this.target = target;

    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvShow'", NoScrollListview.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkNewsFragment target = this.target;
    // The target is nulled just below, so a second unbind call fails here with
    // IllegalStateException; the fragment calls unbind once from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShow = null;
    target.tvNodate = null;
    target.mRefresh = null;
  }
}
