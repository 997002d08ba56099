/*
 * Binds the recheck entry screen's views from its layout into the activity's fields, and routes
 * the back image and the submit button to the activity's one onViewClicked handler. The
 * constructor looks up each view by resource id and assigns it. unbind undoes this by nulling
 * those fields and removing both click listeners. The binding keeps the activity and the two
 * clickable views as its own state, so unbind must follow construction and may run only once.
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

public class ProductionInspectRecheckAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as spent and makes a later unbind call
   * throw.
   */
  private ProductionInspectRecheckAddActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still reach this view and clear its
   * listener after target.imageViewLeft has been nulled.
   */
  private View imageViewLeftView;

  /**
   * Kept for the same reason as imageViewLeftView, for the submit button.
   */
  private View buttonSubmitView;

  /**
   * Searches from the window's decor view, so this form needs the activity's content view to be
   * set already, or every required lookup fails.
   */
  public ProductionInspectRecheckAddActivity_ViewBinding(ProductionInspectRecheckAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if source lacks the id or the view has another class, and the
   * quoted text names the field in that error. Fields assigned before a failing lookup stay set,
   * and so does any listener already attached.
   */
  public ProductionInspectRecheckAddActivity_ViewBinding(final ProductionInspectRecheckAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back image and the submit button call the same handler, which must tell them apart
        // by the clicked view, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
    target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
    target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
    target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
    target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
    target.textViewFujiandate = Utils.findRequiredViewAsType(source, R.id.textView_fujiandate, "field 'textViewFujiandate'", TextView.class);
    target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
    // This field is found under the rv_remediation id, not an id that matches its name, so
    // renaming either the id or the field must keep the two in step.
    target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
    target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
  }

  @Override
  public void unbind() {
    ProductionInspectRecheckAddActivity target = this.target;
    // The first call sets target to null just below, so any repeat call fails here before it
    // touches a field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.rvCheckItem = null;
    target.tvRemediationInfo = null;
    target.feederPhotoStar = null;
    target.textViewPhoto = null;
    target.mGridViewPhoto = null;

    // Removing the listeners drops their hold on the activity, which they captured through the
    // final constructor parameter.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
