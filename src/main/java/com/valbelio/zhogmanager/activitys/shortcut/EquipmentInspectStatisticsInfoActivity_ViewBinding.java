/*
 * Looks up each view of EquipmentInspectStatisticsInfoActivity by id and stores it in the matching
 * activity field, and routes clicks on the back image to onViewClicked. unbind reverses this by
 * clearing those fields and the click listener, and may be called only once.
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

public class EquipmentInspectStatisticsInfoActivity_ViewBinding implements Unbinder {
  private EquipmentInspectStatisticsInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view after the activity field is
   * cleared.
   */
  private View imageViewLeftView;

  public EquipmentInspectStatisticsInfoActivity_ViewBinding(
      EquipmentInspectStatisticsInfoActivity target) {
    // When only the activity is given, its window's decor view is the root that every id is
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentInspectStatisticsInfoActivity_ViewBinding(
      final EquipmentInspectStatisticsInfoActivity target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing or has the wrong view type, and the message
    // names the field it was meant for.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks calls
    // onViewClicked once.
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
    EquipmentInspectStatisticsInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.leftRecycler = null;
    target.rightRecycler = null;
    target.hscrollview = null;
    target.mRefresh = null;

    // Removing the listener drops the click handler's reference to the activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
