/*
 * Binds BlankColumnActivity's caption text, left image, caption layout and RecyclerView to its
 * fields by id. Clicks on the left image go to the no-argument onViewClicked, which closes the
 * activity. All lookups happen once in the constructor, and unbind clears them.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class BlankColumnActivity_ViewBinding implements Unbinder {
  private BlankColumnActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's imageViewLeft field has
   * been nulled.
   */
  private View imageViewLeftView;

  public BlankColumnActivity_ViewBinding(BlankColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlankColumnActivity_ViewBinding(final BlankColumnActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlankColumnActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.rv = null;

    // Detaching the listener stops the image view from holding a reference to the activity through
    // the anonymous listener.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
