/*
 * Binds AiDeviceInfoActivity's view fields to views found by ID in a source view, and sends clicks
 * on tv_search to onViewClicked. The constructor fills every field. unbind clears the fields and
 * the click listener, and the instance cannot be unbound again.
 */
package com.valbelio.zhogmanager.activitys.ai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class AiDeviceInfoActivity_ViewBinding implements Unbinder {
  private AiDeviceInfoActivity target;

  private View viewTvSearch;

  public AiDeviceInfoActivity_ViewBinding(AiDeviceInfoActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AiDeviceInfoActivity_ViewBinding(final AiDeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRightSelect = Utils.findRequiredViewAsType(source, R.id.tv_right_select, "field 'tvRightSelect'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.etFarmer = Utils.findRequiredViewAsType(source, R.id.et_farmer, "field 'etFarmer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Kept so unbind can remove the click listener later.
    viewTvSearch = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiDeviceInfoActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRightSelect = null;
    target.tvTitle = null;
    target.layoutCaption = null;
    target.etFarmer = null;
    target.tvSearch = null;
    target.lv = null;
    target.refresh = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
