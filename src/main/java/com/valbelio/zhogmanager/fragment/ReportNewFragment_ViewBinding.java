/*
 * Connects the view fields of ReportNewFragment to views found in an inflated layout, and sends
 * clicks on two of those layouts to the fragment's onViewClicked. unbind undoes this by clearing
 * the fields and listeners. The constructor must run once the layout exists. unbind works only
 * once, because the first call sets target to null and a second call throws.
 */
package com.valbelio.zhogmanager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class ReportNewFragment_ViewBinding implements Unbinder {
  private ReportNewFragment target;

  /**
   * Holds the same view as llKonglanhu so that unbind can still remove its listener after the
   * fragment's field has been cleared.
   */
  private View view2131690114;

  private View view2131690116;

  /**
   * Each required lookup throws if the id is missing from source or the view has a different type,
   * and the error message names the field. The first missing view therefore stops the binding
   * before any listener is set.
   */
  public ReportNewFragment_ViewBinding(final ReportNewFragment target, View source) {
    this.target = target;

    View view;
    target.tvKonglanhushu = Utils.findRequiredViewAsType(source, R.id.tv_konglanhushu, "field 'tvKonglanhushu'", TextView.class);
    target.tvYangzhiguimo = Utils.findRequiredViewAsType(source, R.id.tv_yangzhiguimo, "field 'tvYangzhiguimo'", TextView.class);
    target.tvCunlanhushu = Utils.findRequiredViewAsType(source, R.id.tv_cunlanhushu, "field 'tvCunlanhushu'", TextView.class);
    target.tvCunlanshu = Utils.findRequiredViewAsType(source, R.id.tv_cunlanshu, "field 'tvCunlanshu'", TextView.class);
    target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    // The lookup and cast are split here because the raw view is needed again, to attach the click
    // listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_konglanhu, "field 'llKonglanhu' and method 'onViewClicked'");
    target.llKonglanhu = Utils.castView(view, R.id.ll_konglanhu, "field 'llKonglanhu'", LinearLayout.class);
    view2131690114 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks across the bound views. Both
    // layouts call the same onViewClicked, which receives the clicked view in p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yangzhiguimo, "field 'llYangzhiguimo' and method 'onViewClicked'");
    target.llYangzhiguimo = Utils.castView(view, R.id.ll_yangzhiguimo, "field 'llYangzhiguimo'", LinearLayout.class);
    view2131690116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportNewFragment target = this.target;
    // Reading target into a local and setting the field to null first makes any later unbind call
    // fail at this check instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKonglanhushu = null;
    target.tvYangzhiguimo = null;
    target.tvCunlanhushu = null;
    target.tvCunlanshu = null;
    target.tvChenghuolv = null;
    target.ll1 = null;
    target.ll2 = null;
    target.llKonglanhu = null;
    target.llYangzhiguimo = null;

    // The listeners are removed through the kept views because the fragment's own fields were set
    // to null just above.
    view2131690114.setOnClickListener(null);
    view2131690114 = null;
    view2131690116.setOnClickListener(null);
    view2131690116 = null;
  }
}
