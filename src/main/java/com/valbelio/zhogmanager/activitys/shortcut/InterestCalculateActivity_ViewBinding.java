/*
 * Connects InterestCalculateActivity's view fields and click handlers to the views of its layout
 * and removes them again. The constructor looks up each view by id under a root view, checks its
 * type, and stores it in the matching field. The back and search icons also get a listener that
 * forwards each click to onViewClicked. unbind clears every field and both listeners, and may run
 * only once per binding.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class InterestCalculateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  private InterestCalculateActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View imageViewLeftView;

  private View imgSearchView;

  public InterestCalculateActivity_ViewBinding(InterestCalculateActivity target) {
    // The one-argument form searches the activity's whole window, using its decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public InterestCalculateActivity_ViewBinding(final InterestCalculateActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing view or wrong type fails with a message
    // that points to it.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener filters rapid repeat clicks before passing the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edittextBatvhcode = Utils.findRequiredViewAsType(source, R.id.edittext_batchcode, "field 'edittextBatvhcode'", EditText.class);
    // The search icon is found and wired the same way as the back icon above.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvZmlyItem1 = Utils.findRequiredViewAsType(source, R.id.tv_zmly_item1, "field 'tvZmlyItem1'", TextView.class);
    target.tvZmlyItem2 = Utils.findRequiredViewAsType(source, R.id.tv_zmly_item2, "field 'tvZmlyItem2'", TextView.class);
    target.tvZmlyItem3 = Utils.findRequiredViewAsType(source, R.id.tv_zmly_item3, "field 'tvZmlyItem3'", TextView.class);
    target.llZhumiaolingyong = Utils.findRequiredViewAsType(source, R.id.ll_zhumiaolingyong, "field 'llZhumiaolingyong'", LinearLayout.class);
    target.rvSiliaolingyong = Utils.findRequiredViewAsType(source, R.id.rv_siliaolingyong, "field 'rvSiliaolingyong'", RecyclerView.class);
    target.llSiliaolingyong = Utils.findRequiredViewAsType(source, R.id.ll_siliaolingyong, "field 'llSiliaolingyong'", LinearLayout.class);
    target.tvLyzje = Utils.findRequiredViewAsType(source, R.id.tv_lyzje, "field 'tvLyzje'", TextView.class);
    target.llShouyaolingyong = Utils.findRequiredViewAsType(source, R.id.ll_shouyaolingyong, "field 'llShouyaolingyong'", LinearLayout.class);
    target.tvCbhjje = Utils.findRequiredViewAsType(source, R.id.tv_cbhjje, "field 'tvCbhjje'", TextView.class);
    target.llChengbenheji = Utils.findRequiredViewAsType(source, R.id.ll_chengbenheji, "field 'llChengbenheji'", LinearLayout.class);
    target.rvChulan = Utils.findRequiredViewAsType(source, R.id.rv_chulan, "field 'rvChulan'", RecyclerView.class);
    target.llChulan = Utils.findRequiredViewAsType(source, R.id.ll_chulan, "field 'llChulan'", LinearLayout.class);
    target.tvDaiyangfei = Utils.findRequiredViewAsType(source, R.id.tv_daiyangfei, "field 'tvDaiyangfei'", TextView.class);
    target.tvToujundaiyangfei = Utils.findRequiredViewAsType(source, R.id.tv_toujundaiyangfei, "field 'tvToujundaiyangfei'", TextView.class);
    target.llDaiyangfei = Utils.findRequiredViewAsType(source, R.id.ll_daiyangfei, "field 'llDaiyangfei'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterestCalculateActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout it no longer uses.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.edittextBatvhcode = null;
    target.imgSearch = null;
    target.tvZmlyItem1 = null;
    target.tvZmlyItem2 = null;
    target.tvZmlyItem3 = null;
    target.llZhumiaolingyong = null;
    target.rvSiliaolingyong = null;
    target.llSiliaolingyong = null;
    target.tvLyzje = null;
    target.llShouyaolingyong = null;
    target.tvCbhjje = null;
    target.llChengbenheji = null;
    target.rvChulan = null;
    target.llChulan = null;
    target.tvDaiyangfei = null;
    target.tvToujundaiyangfei = null;
    target.llDaiyangfei = null;

    // Listeners are removed so the views no longer call back into the activity.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
