/*
 * ButterKnife view binding for SellAssessApproveActivity: it finds each required view by id,
 * assigns it to the activity's fields and connects the top-left image to onViewClicked. unbind
 * clears those fields and the listener, and it may be called only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class SellAssessApproveActivity_ViewBinding implements Unbinder {
  private SellAssessApproveActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View imageViewLeftView;

  public SellAssessApproveActivity_ViewBinding(SellAssessApproveActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SellAssessApproveActivity_ViewBinding(final SellAssessApproveActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws, with the field name in the message.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked runs once for each burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SellAssessApproveActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.listView = null;
    target.refresh = null;

    // Removing the listener drops its reference to the activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
