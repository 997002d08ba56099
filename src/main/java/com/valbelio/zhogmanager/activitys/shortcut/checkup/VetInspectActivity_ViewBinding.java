/*
 * Binds the header, list, screenshot icon and scroll container of VetInspectActivity's layout to
 * its fields, and sends clicks on the left image, right image and submit button to its
 * onViewClicked. The activity calls ButterKnife.bind in onCreate right after setContentView, which
 * is what creates this binding. unbind nulls the fields and detaches the three listeners, and may
 * run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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

public class VetInspectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private VetInspectActivity target;

  private View view7f0801e1;

  private View view7f0801e9;

  private View view7f080044;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set before this
   * runs.
   */
  public VetInspectActivity_ViewBinding(VetInspectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so the layout must contain each id with a compatible view class or
   * construction throws. imageViewCutpic gets no listener here because VetInspectActivity sets its
   * own in onCreate.
   */
  public VetInspectActivity_ViewBinding(final VetInspectActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption,
        "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view7f0801e1 = view;
    // The debouncing listener drops clicks arriving in quick succession before handing the rest to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    view7f0801e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view7f080044 = view;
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

  /**
   * target is nulled first, so a second call throws IllegalStateException instead of touching
   * fields that are already cleared.
   */
  @Override public void unbind() {
    VetInspectActivity target = this.target;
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

    // Detaching the listeners removes the references to the activity that the stored views would
    // otherwise keep.
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
    view7f080044.setOnClickListener(null);
    view7f080044 = null;
  }
}
