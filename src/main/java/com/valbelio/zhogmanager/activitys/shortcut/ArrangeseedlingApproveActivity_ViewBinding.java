/*
 * Connects ArrangeseedlingApproveActivity's view fields to the views in its layout and sends
 * clicks on five of them to the activity's onViewClicked. The constructor finds each view under a
 * given root and casts it to the field's type. For the clickable views it also keeps the view in a
 * private field, so that unbind can later remove its listener. unbind may run only once after
 * construction: it clears the target's fields, the listeners and the kept views, and a second call
 * throws.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class ArrangeseedlingApproveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private ArrangeseedlingApproveActivity target;

  /**
   * These five views are kept only so unbind can remove the click listeners set on them. Each is
   * null after unbind.
   */
  private View view2131296778;

  private View view2131296332;

  private View view2131296338;

  private View view2131297423;

  private View view2131297468;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window. The content view must already be set, or the required lookups fail.
   */
  public ArrangeseedlingApproveActivity_ViewBinding(ArrangeseedlingApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the field, when the id is absent or the view has the wrong
   * type. Binding then stops at the first mismatch, and later fields stay unset.
   */
  public ArrangeseedlingApproveActivity_ViewBinding(final ArrangeseedlingApproveActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Clickable views are first found untyped, so the same View can be cast into the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled. All five listeners pass the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approve, "field 'btnApprove' and method 'onViewClicked'");
    target.btnApprove = Utils.castView(view, R.id.btn_approve, "field 'btnApprove'", Button.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deapprove, "field 'btnDeapprove' and method 'onViewClicked'");
    target.btnDeapprove = Utils.castView(view, R.id.btn_deapprove, "field 'btnDeapprove'", Button.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.footInfoWaterLeftRecycler = Utils.findRequiredViewAsType(source, R.id.foot_info_water_left_recycler, "field 'footInfoWaterLeftRecycler'", RecyclerView.class);
    target.footInfoWaterRightRecycler = Utils.findRequiredViewAsType(source, R.id.foot_info_water_right_recycler, "field 'footInfoWaterRightRecycler'", RecyclerView.class);
    target.hscrollview = Utils.findRequiredViewAsType(source, R.id.hscrollview, "field 'hscrollview'", HorizontalScrollView.class);
    target.texttextDate = Utils.findRequiredViewAsType(source, R.id.texttext_date, "field 'texttextDate'", TextView.class);
    target.imageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'imageDate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.texttextStatus = Utils.findRequiredViewAsType(source, R.id.texttext_status, "field 'texttextStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onViewClicked'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allCheckbox = Utils.findRequiredViewAsType(source, R.id.all_checkbox, "field 'allCheckbox'", CheckBox.class);
    target.tvPlanallnum = Utils.findRequiredViewAsType(source, R.id.tv_planallnum, "field 'tvPlanallnum'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangeseedlingApproveActivity target = this.target;
    // The target is copied to a local and the field is nulled first, so a second call throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.btnApprove = null;
    target.btnDeapprove = null;
    target.footInfoWaterLeftRecycler = null;
    target.footInfoWaterRightRecycler = null;
    target.hscrollview = null;
    target.texttextDate = null;
    target.imageDate = null;
    target.llDate = null;
    target.texttextStatus = null;
    target.llStatus = null;
    target.allCheckbox = null;
    target.tvPlanallnum = null;

    // Each anonymous listener holds the target, so listeners are removed before the kept views are
    // dropped; otherwise the views would keep the activity reachable.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297468.setOnClickListener(null);
    view2131297468 = null;
  }
}
