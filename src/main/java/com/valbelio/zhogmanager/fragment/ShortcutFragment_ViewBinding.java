/*
 * Butter Knife binding for ShortcutFragment: the constructor looks up the caption, the subscribe
 * button and the grid in the inflated view, assigns them to the fragment's fields and routes
 * clicks on the first two to onViewClicked, while unbind reverses all of this.
 */
package com.valbelio.zhogmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

public class ShortcutFragment_ViewBinding implements Unbinder {
  private ShortcutFragment target;

  /**
   * References to the clicked views are kept so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View textViewCaptionClick;
  private View btnSubscribeClick;

  @UiThread
  public ShortcutFragment_ViewBinding(final ShortcutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.textView_caption, "field 'textViewCaption' and method 'onViewClicked'");
    target.textViewCaption = Utils.castView(view, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    textViewCaptionClick = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on the
    // subscribe button starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onViewClicked'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    btnSubscribeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview_1, "field 'gridview1'", NoScrollGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.btnSubscribe = null;
    target.gridview1 = null;

    // Listeners are removed so these views no longer hold references to the fragment through the
    // click callbacks.
    textViewCaptionClick.setOnClickListener(null);
    textViewCaptionClick = null;
    btnSubscribeClick.setOnClickListener(null);
    btnSubscribeClick = null;
  }
}
