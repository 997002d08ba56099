/*
 * Binds VisitDeadAnalyzeInfoActivity's annotated fields to views found under a root view and
 * connects imageView_left's click to onViewClicked. The constructor must run before the activity
 * reads any bound field; unbind later sets every field to null and removes the click listener.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;

public class VisitDeadAnalyzeInfoActivity_ViewBinding implements Unbinder {
  private VisitDeadAnalyzeInfoActivity target;

  private View imageViewLeftView;

  /**
   * The window's decor view is used as the root, so every id is looked up across the whole
   * activity layout.
   */
  public VisitDeadAnalyzeInfoActivity_ViewBinding(VisitDeadAnalyzeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitDeadAnalyzeInfoActivity_ViewBinding(final VisitDeadAnalyzeInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // The back view is found without casting first, because the same view object also needs a
    // click listener and must be kept for unbind.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edittextStartdate = Utils.findRequiredViewAsType(source, R.id.edittext_startdate, "field 'edittextStartdate'", TextView.class);
    target.edittextEnddate = Utils.findRequiredViewAsType(source, R.id.edittext_enddate, "field 'edittextEnddate'", TextView.class);
    target.textViewService = Utils.findRequiredViewAsType(source, R.id.textView_service, "field 'textViewService'", TextView.class);
    target.edittextServiceValue = Utils.findRequiredViewAsType(source, R.id.edittext_service_value, "field 'edittextServiceValue'", TextView.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", EditLatout.class);
    target.textViewKey = Utils.findRequiredViewAsType(source, R.id.textView_key, "field 'textViewKey'", TextView.class);
    target.edittextValue = Utils.findRequiredViewAsType(source, R.id.edittext_value, "field 'edittextValue'", TextView.class);
    target.dataChart1 = Utils.findRequiredViewAsType(source, R.id.manager_chart1, "field 'dataChart1'", CombinedChart.class);
    target.dataChart2 = Utils.findRequiredViewAsType(source, R.id.manager_chart2, "field 'dataChart2'", CombinedChart.class);
    target.dataChart3 = Utils.findRequiredViewAsType(source, R.id.manager_chart3, "field 'dataChart3'", CombinedChart.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisitDeadAnalyzeInfoActivity target = this.target;
    // Clearing target below makes a second unbind throw here, instead of setting the fields to
    // null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.edittextStartdate = null;
    target.edittextEnddate = null;
    target.textViewService = null;
    target.edittextServiceValue = null;
    target.layoutService = null;
    target.textViewKey = null;
    target.edittextValue = null;
    target.dataChart1 = null;
    target.dataChart2 = null;
    target.dataChart3 = null;
    target.llChart = null;

    // The listener must be removed from the kept view, since target.imageViewLeft has already been
    // set to null above.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
