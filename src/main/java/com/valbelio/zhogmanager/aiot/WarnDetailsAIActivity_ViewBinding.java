/*
 * Binds WarnDetailsAIActivity's annotated view fields to views in its layout and routes clicks on
 * the two handling controls to onViewClicked. ButterKnife.bind in the activity's onCreate creates
 * this binding. The constructor looks up each view by id under a root view and fails at once if a
 * required view is missing or has the wrong type. It keeps the two clickable views so that unbind
 * can later clear their listeners, and unbind may run only once.
 */
package com.valbelio.zhogmanager.aiot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;

public class WarnDetailsAIActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is nulled by unbind, so a second unbind throws.
   */
  private WarnDetailsAIActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llDisposeView;

  private View tvDisposeSubmitView;

  @UiThread
  public WarnDetailsAIActivity_ViewBinding(WarnDetailsAIActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnDetailsAIActivity_ViewBinding(final WarnDetailsAIActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not a RecyclerView; the quoted field name
    // appears in that error message.
    target.rvWarn = Utils.findRequiredViewAsType(source, R.id.rv_warn, "field 'rvWarn'", RecyclerView.class);
    target.tvDisposeDate = Utils.findRequiredViewAsType(source, R.id.tv_dispose_date, "field 'tvDisposeDate'", TextView.class);
    target.tvDisposePeople = Utils.findRequiredViewAsType(source, R.id.tv_dispose_people, "field 'tvDisposePeople'", TextView.class);
    target.tvDisposePhone = Utils.findRequiredViewAsType(source, R.id.tv_dispose_phone, "field 'tvDisposePhone'", TextView.class);
    target.imgCallPhoneTwo = Utils.findRequiredViewAsType(source, R.id.img_call_phone_two, "field 'imgCallPhoneTwo'", ImageView.class);
    target.tvDisposeType = Utils.findRequiredViewAsType(source, R.id.tv_dispose_type, "field 'tvDisposeType'", TextView.class);
    target.tvDisposeRemark = Utils.findRequiredViewAsType(source, R.id.tv_dispose_remark, "field 'tvDisposeRemark'", TextView.class);
    target.linearDispose = Utils.findRequiredViewAsType(source, R.id.linear_dispose, "field 'linearDispose'", LinearLayout.class);
    target.tvBackvideo = Utils.findRequiredViewAsType(source, R.id.tv_backvideo, "field 'tvBackvideo'", Button.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.linearPhoto = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linearPhoto'", LinearLayout.class);
    target.tvDispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
    // Looked up untyped first because the same view is needed both as a field and as a click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ll_dispose, "field 'llDispose' and method 'onViewClicked'");
    target.llDispose = Utils.castView(view, R.id.ll_dispose, "field 'llDispose'", LinearLayout.class);
    llDisposeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dispose_submit, "field 'tvDisposeSubmit' and method 'onViewClicked'");
    target.tvDisposeSubmit = Utils.castView(view, R.id.tv_dispose_submit, "field 'tvDisposeSubmit'", TextView.class);
    tvDisposeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    target.imgPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_photo2, "field 'imgPhoto2'", ImageView.class);
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnDetailsAIActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.rvWarn = null;
    target.tvDisposeDate = null;
    target.tvDisposePeople = null;
    target.tvDisposePhone = null;
    target.imgCallPhoneTwo = null;
    target.tvDisposeType = null;
    target.tvDisposeRemark = null;
    target.linearDispose = null;
    target.tvBackvideo = null;
    target.imgPhoto = null;
    target.linearPhoto = null;
    target.tvDispose = null;
    target.llDispose = null;
    target.edtRemark = null;
    target.tvDisposeSubmit = null;
    target.llSubmit = null;
    target.imgPhoto2 = null;
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    llDisposeView.setOnClickListener(null);
    llDisposeView = null;
    tvDisposeSubmitView.setOnClickListener(null);
    tvDisposeSubmitView = null;
  }
}
