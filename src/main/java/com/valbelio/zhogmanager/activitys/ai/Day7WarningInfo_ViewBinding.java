/*
 * Connects Day7WarningInfo's annotated fields and click handler to the views of its layout. The
 * one-argument constructor binds against the activity window's decor view. Each lookup by id fails
 * with a message naming the field when the view is missing or has the wrong type. Clicks on the
 * back button and the level selector go through a DebouncingOnClickListener to onViewClicked. The
 * binding keeps both views so unbind can detach their listeners.
 */
package com.valbelio.zhogmanager.activitys.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class Day7WarningInfo_ViewBinding implements Unbinder {
  private Day7WarningInfo target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131296869;

  private View view2131298640;

  @UiThread
  public Day7WarningInfo_ViewBinding(Day7WarningInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Day7WarningInfo_ViewBinding(final Day7WarningInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_select, "field 'tvRightSelect' and method 'onViewClicked'");
    target.tvRightSelect = Utils.castView(view, R.id.tv_right_select, "field 'tvRightSelect'", TextView.class);
    view2131298640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.nlvWarning = Utils.findRequiredViewAsType(source, R.id.nlv_warning, "field 'nlvWarning'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Day7WarningInfo target = this.target;
    // Unbinding works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and its views,
    // so no click reaches onViewClicked after unbind.
    target.ivBack = null;
    target.tvRightSelect = null;
    target.layoutCaption = null;
    target.nlvWarning = null;
    target.refresh = null;

    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131298640.setOnClickListener(null);
    view2131298640 = null;
  }
}
