/*
 * Connects VetInspectRecheckAddActivity's view fields to views found by id in its layout, and
 * clears them again through ButterKnife's Unbinder contract. The constructor looks up every
 * required view under one root and casts it to its field's type. Only the left image and the
 * submit button get debounced click listeners, and both forward to the activity's one
 * onViewClicked handler. Those two views are kept so unbind can detach their listeners. unbind may
 * run once; it then nulls each bound field, including the name, batch, follow-up date and
 * remediation views.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class VetInspectRecheckAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings are already cleared and a
   * further unbind call throws.
   */
  private VetInspectRecheckAddActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields before it removes the
   * listeners.
   */
  private View imageViewLeftView;
  private View buttonSubmitView;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs
   * or the required lookups throw.
   */
  public VetInspectRecheckAddActivity_ViewBinding(VetInspectRecheckAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VetInspectRecheckAddActivity_ViewBinding(final VetInspectRecheckAddActivity target,
      View source) {
    this.target = target;

    // A missing id throws an IllegalStateException that quotes the field description, and a view
    // of the wrong class fails the cast, so the layout must contain every id bound here.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Looked up as a plain View so the same instance can be cast into the field, saved for unbind
    // and given the listener.
    View viewImageViewLeft = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(viewImageViewLeft, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = viewImageViewLeft;
    // Debounced, so rapid repeat taps give one call; the clicked view is passed on, letting
    // onViewClicked tell the left image from the submit button.
    viewImageViewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound without a listener, so taps on the right image never reach onViewClicked.
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    // Follows the left image's pattern and shares the same onViewClicked handler.
    View viewButtonSubmit = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(viewButtonSubmit, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = viewButtonSubmit;
    viewButtonSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    // This list comes from the id recyclerView, separate from rvCheckItem, which is bound below
    // from rv_remediation; the two fields hold different views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
    target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
    target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
    target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
    target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
    target.textViewFujiandate = Utils.findRequiredViewAsType(source, R.id.textView_fujiandate, "field 'textViewFujiandate'", TextView.class);
    target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
    //隐患整改
    target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
    target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a repeated call stop at the null check instead of resetting
    // fields twice.
    VetInspectRecheckAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's hold on its views so they can be collected
    // after unbind.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.ll1 = null;
    target.tvName = null;
    target.ll2 = null;
    target.tvBatch = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.recyclerView = null;
    target.layoutDate = null;
    target.textViewGrade = null;
    target.editTextGrade = null;
    target.layoutNumber = null;
    target.layoutMissing = null;
    target.layoutIshege = null;
    target.textViewFujiandate = null;
    target.layoutFujiandate = null;
    //隐患整改
    target.rvCheckItem = null;
    target.tvRemediationInfo = null;
    target.feederPhotoStar = null;
    target.textViewPhoto = null;
    target.mGridViewPhoto = null;

    // The saved views are used here because the activity's imageViewLeft and buttonSubmit fields
    // were already nulled above.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
