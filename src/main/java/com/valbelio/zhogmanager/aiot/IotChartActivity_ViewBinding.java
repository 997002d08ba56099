/*
 * Binds IotChartActivity's twelve view fields to its layout. It wires six of them to the single
 * handler target.onViewClicked: the back image, the day, week and month tabs, and the previous and
 * next images. Clickable views are looked up with findRequiredView and then cast, so one reference
 * is both stored in the activity field and kept here for listener removal. unbind clears the
 * activity fields, detaches each click listener and drops the kept views; it may be called only
 * once.
 */
package com.valbelio.zhogmanager.aiot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valbelio.zhogmanager.R;

public class IotChartActivity_ViewBinding implements Unbinder {
  private IotChartActivity target;

  /**
   * References to the six clickable views, kept only so unbind can remove their listeners.
   */
  private View imageViewLeftView;

  private View tabDayView;

  private View tabWeekView;

  private View tabMonthView;

  private View imgLastView;

  private View imgNextView;

  @UiThread
  public IotChartActivity_ViewBinding(IotChartActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IotChartActivity_ViewBinding(final IotChartActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into its field, stored in a member,
    // then given a listener.
    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // The message names both the field and the method, so a failed lookup shows which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Each of the six listeners passes
    // the clicked view itself, so onViewClicked has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_day, "field 'tabDay' and method 'onViewClicked'");
    target.tabDay = Utils.castView(view, R.id.tab_day, "field 'tabDay'", TextView.class);
    tabDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_week, "field 'tabWeek' and method 'onViewClicked'");
    target.tabWeek = Utils.castView(view, R.id.tab_week, "field 'tabWeek'", TextView.class);
    tabWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_month, "field 'tabMonth' and method 'onViewClicked'");
    target.tabMonth = Utils.castView(view, R.id.tab_month, "field 'tabMonth'", TextView.class);
    tabMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_last, "field 'imgLast' and method 'onViewClicked'");
    target.imgLast = Utils.castView(view, R.id.img_last, "field 'imgLast'", ImageView.class);
    imgLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDate, the chart, the RecyclerView and tvYUnit are only looked up and get no listener.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineChar1 = Utils.findRequiredViewAsType(source, R.id.mLineChar1, "field 'mLineChar1'", LineChart.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.tvYUnit = Utils.findRequiredViewAsType(source, R.id.tv_yUnit, "field 'tvYUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    IotChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.tabDay = null;
    target.tabWeek = null;
    target.tabMonth = null;
    target.imgLast = null;
    target.tvDate = null;
    target.imgNext = null;
    target.mLineChar1 = null;
    target.rvDevice = null;
    target.tvYUnit = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity after unbind.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    tabDayView.setOnClickListener(null);
    tabDayView = null;
    tabWeekView.setOnClickListener(null);
    tabWeekView = null;
    tabMonthView.setOnClickListener(null);
    tabMonthView = null;
    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
