/*
 * Connects the activity's view fields to the views in its layout and routes clicks on the top-left
 * image to onViewClicked. The constructor looks up each id under the source view and throws an
 * exception naming the field if a view is missing or has the wrong type. unbind reverses this by
 * clearing the fields and the click listener, and it may be called only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class ElectricalSafetyStatisticsInfoActivity_ViewBinding implements Unbinder {
  private ElectricalSafetyStatisticsInfoActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's field has been
   * cleared.
   */
  private View imageViewLeftView;

  public ElectricalSafetyStatisticsInfoActivity_ViewBinding(
      ElectricalSafetyStatisticsInfoActivity target) {
    // The activity variant searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ElectricalSafetyStatisticsInfoActivity_ViewBinding(
      final ElectricalSafetyStatisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.leftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'leftRecycler'", RecyclerView.class);
    target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
    target.hscrollview = Utils.findRequiredViewAsType(source, R.id.hscrollview, "field 'hscrollview'", HorizontalScrollView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ElectricalSafetyStatisticsInfoActivity target = this.target;
    // Because target is cleared here, a second unbind call throws instead of touching a detached
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.leftRecycler = null;
    target.rightRecycler = null;
    target.hscrollview = null;
    target.mRefresh = null;

    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
