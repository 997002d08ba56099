/*
 * Binds a VisitDeadAnalyzeActivity to its layout by finding each required view by id and assigning
 * it to the matching activity field: two date rows, a service row, an info button, three charts
 * with their container and more. Five views also get a debounced click listener: the left icon,
 * the info button and three button rows. Each listener forwards the clicked view to the activity's
 * single onViewClicked(View), which can tell them apart by id. Those five views are kept in fields
 * here so unbind can detach their listeners after it clears every activity field; unbind may run
 * only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.TextLatout;

public class VisitDeadAnalyzeActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; it is null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private VisitDeadAnalyzeActivity target;

  /**
   * Views with listeners are remembered here, apart from the activity's fields, so unbind can
   * still reach them after nulling those fields.
   */
  private View viewImageViewLeft;

  private View viewButtonInfo;

  private View viewLlBtn1;

  private View viewLlBtn2;

  private View viewLlBtn3;

  public VisitDeadAnalyzeActivity_ViewBinding(VisitDeadAnalyzeActivity target) {
    // Uses the window decor view as the search root, so the whole window is searched and the
    // content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public VisitDeadAnalyzeActivity_ViewBinding(final VisitDeadAnalyzeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent;
    // the typed variants also throw when the view is of another class.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    viewImageViewLeft = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables it
    // after the previous one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all five wired views.
        target.onViewClicked(p0);
      }
    });
    target.layoutDateStart = Utils.findRequiredViewAsType(source, R.id.layout_date_start, "field 'layoutDateStart'", TextLatout.class);
    target.layoutDateEnd = Utils.findRequiredViewAsType(source, R.id.layout_date_end, "field 'layoutDateEnd'", TextLatout.class);
    target.textViewService = Utils.findRequiredViewAsType(source, R.id.textView_service, "field 'textViewService'", TextView.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", EditLatout.class);
    view = Utils.findRequiredView(source, R.id.button_info, "field 'buttonInfo' and method 'onViewClicked'");
    target.buttonInfo = Utils.castView(view, R.id.button_info, "field 'buttonInfo'", Button.class);
    viewButtonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    // Chart fields take ids of a different pattern: dataChart1 reads R.id.manager_chart1, and
    // charts 2 and 3 further down follow the same scheme.
    target.dataChart1 = Utils.findRequiredViewAsType(source, R.id.manager_chart1, "field 'dataChart1'", CombinedChart.class);
    target.edittextServiceValue = Utils.findRequiredViewAsType(source, R.id.edittext_service_value, "field 'edittextServiceValue'", TextView.class);
    target.imageCustomerSearch = Utils.findRequiredViewAsType(source, R.id.image_customer_search, "field 'imageCustomerSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn1, "field 'llBtn1' and method 'onViewClicked'");
    target.llBtn1 = Utils.castView(view, R.id.ll_btn1, "field 'llBtn1'", LinearLayout.class);
    viewLlBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn2, "field 'llBtn2' and method 'onViewClicked'");
    target.llBtn2 = Utils.castView(view, R.id.ll_btn2, "field 'llBtn2'", LinearLayout.class);
    viewLlBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn3, "field 'llBtn3' and method 'onViewClicked'");
    target.llBtn3 = Utils.castView(view, R.id.ll_btn3, "field 'llBtn3'", LinearLayout.class);
    viewLlBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataChart2 = Utils.findRequiredViewAsType(source, R.id.manager_chart2, "field 'dataChart2'", CombinedChart.class);
    target.dataChart3 = Utils.findRequiredViewAsType(source, R.id.manager_chart3, "field 'dataChart3'", CombinedChart.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisitDeadAnalyzeActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here rather than run on
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object
    // lives on.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutDateStart = null;
    target.layoutDateEnd = null;
    target.textViewService = null;
    target.layoutService = null;
    target.buttonInfo = null;
    target.layoutSubmit = null;
    target.dataChart1 = null;
    target.edittextServiceValue = null;
    target.imageCustomerSearch = null;
    target.llBtn1 = null;
    target.llBtn2 = null;
    target.llBtn3 = null;
    target.dataChart2 = null;
    target.dataChart3 = null;
    target.llChart = null;

    // Each listener captures the activity, so detaching it ends the view's reference to the
    // activity.
    viewImageViewLeft.setOnClickListener(null);
    viewImageViewLeft = null;
    viewButtonInfo.setOnClickListener(null);
    viewButtonInfo = null;
    viewLlBtn1.setOnClickListener(null);
    viewLlBtn1 = null;
    viewLlBtn2.setOnClickListener(null);
    viewLlBtn2 = null;
    viewLlBtn3.setOnClickListener(null);
    viewLlBtn3 = null;
  }
}
