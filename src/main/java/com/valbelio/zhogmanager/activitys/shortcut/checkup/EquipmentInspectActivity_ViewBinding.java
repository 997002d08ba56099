/*
 * Connects EquipmentInspectActivity to its layout. The constructor fills the activity's view
 * fields and sends clicks on the left image, the right image and the submit button to
 * onViewClicked(View), passing the clicked view so the activity can switch on its id. unbind()
 * nulls every field and removes the three listeners. It may run only once, since the target is
 * cleared on the first call.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class EquipmentInspectActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, and that is what the repeated-unbind
   * check tests.
   */
  private EquipmentInspectActivity target;

  /**
   * The three fields from here on hold the clickable views, so their listeners can be removed
   * after the activity's fields are nulled.
   */
  private View view2131296778;

  private View view2131296808;

  private View view2131296376;

  @UiThread
  public EquipmentInspectActivity_ViewBinding(EquipmentInspectActivity target) {
    // The decor view is used as the lookup root, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentInspectActivity_ViewBinding(final EquipmentInspectActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // A view missing under source makes findRequiredView throw, with the quoted text naming the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // Each listener is debounced, so a rapid second tap does not call onViewClicked a second time,
    // for example to launch the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view through, so one onViewClicked handles every
        // button by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining plain fields are looked up and cast to the stated type in one step, with no
    // click wiring.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentInspectActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.ll1 = null;
    target.tvName = null;
    target.ll2 = null;
    target.tvBatch = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.recyclerView = null;
    target.imageViewCutpic = null;
    target.scrollView = null;

    // Clearing each listener stops the views from keeping the activity reachable through the
    // anonymous classes.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
