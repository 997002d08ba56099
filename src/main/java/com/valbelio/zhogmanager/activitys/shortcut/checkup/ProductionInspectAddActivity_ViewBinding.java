/*
 * Connects the bound fields of ProductionInspectAddActivity to views found under a source view: 21
 * fields, mixing plain TextView and EditText views with TextLatout, EditLatout, NoScrollGridview
 * and RecyclerView. Only the left icon and the submit button get click handlers, and both call
 * onViewClicked. unbind clears every field and removes the two listeners, and it may be called
 * only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ProductionInspectAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already cleared.
   */
  private ProductionInspectAddActivity target;

  /**
   * Only the two clickable views are kept, because unbind has to detach their listeners.
   */
  private View view2131296778;

  private View view2131296376;

  @UiThread
  public ProductionInspectAddActivity_ViewBinding(ProductionInspectAddActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionInspectAddActivity_ViewBinding(final ProductionInspectAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is of another type,
    // naming the field in the message.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // Clicks on this icon go through a DebouncingOnClickListener, which drops repeat clicks until
    // the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    // The layout* fields are TextLatout views, except layoutNumber, which is an EditLatout.
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
    target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
    target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
    target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
    target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
    target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
    // The field rvCheckItem is bound to the rv_remediation id, so the field name and the layout id
    // differ.
    target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
    // tvRemediationInfo is bound as an EditText, not a TextView.
    target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
    // The submit button shares onViewClicked with the left icon; the activity tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.textViewFujiandate = Utils.findRequiredViewAsType(source, R.id.textView_fujiandate, "field 'textViewFujiandate'", TextView.class);
    target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionInspectAddActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared, so the activity no longer holds its views.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.textViewDate = null;
    target.layoutDate = null;
    target.textViewFeederName = null;
    target.layoutFeederName = null;
    target.layoutContract = null;
    target.textViewGrade = null;
    target.editTextGrade = null;
    target.layoutNumber = null;
    target.layoutMissing = null;
    target.layoutIshege = null;
    target.rvCheckItem = null;
    target.tvRemediationInfo = null;
    target.feederPhotoStar = null;
    target.textViewPhoto = null;
    target.mGridViewPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.textViewFujiandate = null;
    target.layoutFujiandate = null;

    // The two listeners are removed before the stored views are dropped.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
