/*
 * Connects a SubscribelistActivity to its layout: the constructor finds the caption and left-icon
 * views, stores them in the activity's fields and routes icon clicks to onViewClicked, which
 * finishes the screen; unbind undoes this and may run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class SubscribelistActivity_ViewBinding implements Unbinder {
  private SubscribelistActivity target;

  private View viewImageViewLeft;

  public SubscribelistActivity_ViewBinding(SubscribelistActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribelistActivity_ViewBinding(final SubscribelistActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    viewImageViewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribelistActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of touching the
    // already-nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;

    // The anonymous listener captures the activity, so removing it ends the icon's reference to
    // the activity.
    viewImageViewLeft.setOnClickListener(null);
    viewImageViewLeft = null;
  }
}
