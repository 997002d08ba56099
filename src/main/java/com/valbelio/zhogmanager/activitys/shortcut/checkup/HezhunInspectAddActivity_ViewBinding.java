/*
 * Looks up the activity's views by id under one root view, stores them in the activity's fields,
 * and attaches click listeners to the left image and the submit button. unbind later clears those
 * fields and listeners. Both listeners call the same onViewClicked method, so that method has to
 * tell the two views apart by the view it receives. unbind may run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class HezhunInspectAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private HezhunInspectAddActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own fields are nulled.
   */
  private View imageViewLeftView;
  private View buttonSubmitView;

  public HezhunInspectAddActivity_ViewBinding(HezhunInspectAddActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HezhunInspectAddActivity_ViewBinding(final HezhunInspectAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once, and the quoted description names the
    // field in the error.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, since this handler and the submit button's handler
        // share one method.
        target.onViewClicked(p0);
      }
    });
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
    target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.layoutZhenggai = Utils.findRequiredViewAsType(source, R.id.layout_zhenggai, "field 'layoutZhenggai'", TextLatout.class);
    target.layoutShebei = Utils.findRequiredViewAsType(source, R.id.layout_shebei, "field 'layoutShebei'", TextLatout.class);
    target.layoutWuzhi = Utils.findRequiredViewAsType(source, R.id.layout_wuzhi, "field 'layoutWuzhi'", TextLatout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    // Same pattern as the left image: it is bound to a field and gets a listener that calls the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HezhunInspectAddActivity target = this.target;
    // A second unbind call throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.textViewDate = null;
    target.layoutDate = null;
    target.textViewFeederName = null;
    target.layoutFeederName = null;
    target.layoutContract = null;
    target.layoutZhenggai = null;
    target.layoutShebei = null;
    target.layoutWuzhi = null;
    target.tvRemark = null;
    target.feederPhotoStar = null;
    target.textViewPhoto = null;
    target.gridViewPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through these
    // views.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
