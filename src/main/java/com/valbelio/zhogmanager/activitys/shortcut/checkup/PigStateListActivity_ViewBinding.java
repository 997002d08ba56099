/*
 * Connects a PigStateListActivity to its layout. The two-argument constructor looks up each
 * required view by id and stores it in the matching activity field. It wires debouncing clicks on
 * the left icon, the right icon and the submit button to onViewClicked. imageViewCutpic and
 * scrollView are bound with no listener here; the activity attaches the screenshot click itself in
 * onCreate. unbind may run once: it nulls the fields and detaches the three listeners, and a
 * second call throws.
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

public class PigStateListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  private PigStateListActivity target;

  /**
   * Kept so unbind can still reach these views after it has nulled the activity's fields.
   */
  private View imageViewLeftView;
  private View imageViewRightView;
  private View buttonSubmitView;

  @UiThread
  public PigStateListActivity_ViewBinding(PigStateListActivity target) {
    // Looks views up from the decor view, so each id must be present anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PigStateListActivity_ViewBinding(final PigStateListActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Throws if the id is missing; the string only describes the dependent field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The listener captures target and holds the activity until unbind removes it; rapid repeat
    // taps are filtered by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    imageViewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    // Bound with no click listener here, because the activity attaches one after ButterKnife.bind
    // returns.
    target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PigStateListActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvName = null;
    target.tvBatch = null;
    target.recyclerView = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.imageViewCutpic = null;
    target.scrollView = null;

    // Detaching the listeners drops each view's reference to the captured activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imageViewRightView.setOnClickListener(null);
    imageViewRightView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
