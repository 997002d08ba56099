/*
 * Binds XixiaodanInfoActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id and assigns it to the matching field, and unbind
 * sets those fields back to null. The left image, the right image and the submit button send their
 * clicks to onViewClicked. The binding keeps references to these three views so unbind can remove
 * their listeners.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

public class XixiaodanInfoActivity_ViewBinding implements Unbinder {
  private XixiaodanInfoActivity target;

  private View imageViewLeftView;
  private View imageViewRightView;
  private View buttonSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView, as onCreate does before ButterKnife.bind.
   */
  public XixiaodanInfoActivity_ViewBinding(XixiaodanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XixiaodanInfoActivity_ViewBinding(final XixiaodanInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing from the layout or has a
    // different view type.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Clickable views are first fetched untyped, so the same View can be both stored for unbinding
    // and cast to the field's type.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    imageViewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWashdate = Utils.findRequiredViewAsType(source, R.id.tv_washdate, "field 'tvWashdate'", TextView.class);
    target.tvCardate = Utils.findRequiredViewAsType(source, R.id.tv_cardate, "field 'tvCardate'", TextView.class);
    target.tvCarnumer = Utils.findRequiredViewAsType(source, R.id.tv_carnumer, "field 'tvCarnumer'", TextView.class);
    target.tvCarrier = Utils.findRequiredViewAsType(source, R.id.tv_carrier, "field 'tvCarrier'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    target.gridViewPhoto2 = Utils.findRequiredViewAsType(source, R.id.gridView_photo2, "field 'gridViewPhoto2'", NoScrollGridview.class);
    target.gridViewPhoto3 = Utils.findRequiredViewAsType(source, R.id.gridView_photo3, "field 'gridViewPhoto3'", NoScrollGridview.class);
    target.gridViewPhoto4 = Utils.findRequiredViewAsType(source, R.id.gridView_photo4, "field 'gridViewPhoto4'", NoScrollGridview.class);
    target.gridViewVideo = Utils.findRequiredViewAsType(source, R.id.gridView_video, "field 'gridViewVideo'", NoScrollGridview.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The binding's reference is cleared before anything else, so a second unbind call fails
    // instead of running again.
    XixiaodanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvWashdate = null;
    target.tvCardate = null;
    target.tvCarnumer = null;
    target.tvCarrier = null;
    target.gridViewPhoto = null;
    target.gridViewPhoto2 = null;
    target.gridViewPhoto3 = null;
    target.gridViewPhoto4 = null;
    target.gridViewVideo = null;
    target.tvRemark = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.scrollView = null;

    // Detaching the listeners stops the saved views from keeping a reference to the activity
    // through the anonymous listeners.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imageViewRightView.setOnClickListener(null);
    imageViewRightView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
