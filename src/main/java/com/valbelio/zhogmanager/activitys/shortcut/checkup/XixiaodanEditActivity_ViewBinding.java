/*
 * Finds the views of the XixiaodanEditActivity layout by id, assigns them to the activity's
 * fields, and attaches click forwarding to three of them. The constructor does all lookups in one
 * pass against a root view. The back image, submit button and customer search image route their
 * clicks to the activity's one onViewClicked method. unbind later reverses the work: it clears the
 * fields, removes those listeners, and rejects being called twice.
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
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class XixiaodanEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here is what makes a repeated unbind throw.
   */
  private XixiaodanEditActivity target;

  /**
   * Kept so the listener can still be detached in unbind after the activity's field is nulled.
   */
  private View imageViewLeftClickView;

  private View buttonSubmitClickView;

  private View imageCustomerSearchClickView;

  public XixiaodanEditActivity_ViewBinding(XixiaodanEditActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this
    // constructor. Otherwise the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public XixiaodanEditActivity_ViewBinding(final XixiaodanEditActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout or its view is of another class, this throws
    // IllegalStateException with the field name. So every id below must exist in the inflated
    // layout.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Fetched untyped so one reference serves both the typed field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftClickView = view;
    // The debouncing listener ignores clicks until its posted re-enable runs. Rapid repeated taps
    // therefore cause one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // One handler serves the back, submit and search views, so onViewClicked must tell them
        // apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvWashtime = Utils.findRequiredViewAsType(source, R.id.tv_washtime, "field 'tvWashtime'", TextView.class);
    target.tvUsecartime = Utils.findRequiredViewAsType(source, R.id.tv_usecartime, "field 'tvUsecartime'", TextView.class);
    target.layoutCarNum = Utils.findRequiredViewAsType(source, R.id.layout_carNum, "field 'layoutCarNum'", TextLatout.class);
    target.tvCarrier = Utils.findRequiredViewAsType(source, R.id.tv_carrier, "field 'tvCarrier'", TextView.class);
    // Layout ids run gridView_photo1 to gridView_photo4, but the first field is plain
    // gridViewPhoto, followed by gridViewPhoto2 to gridViewPhoto4.
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo1, "field 'gridViewPhoto'", NoScrollGridview.class);
    target.gridViewPhoto2 = Utils.findRequiredViewAsType(source, R.id.gridView_photo2, "field 'gridViewPhoto2'", NoScrollGridview.class);
    target.gridViewPhoto3 = Utils.findRequiredViewAsType(source, R.id.gridView_photo3, "field 'gridViewPhoto3'", NoScrollGridview.class);
    target.gridViewPhoto4 = Utils.findRequiredViewAsType(source, R.id.gridView_photo4, "field 'gridViewPhoto4'", NoScrollGridview.class);
    target.gridViewVideo = Utils.findRequiredViewAsType(source, R.id.gridView_video, "field 'gridViewVideo'", NoScrollGridview.class);
    // The submit button is also debounced, so a double tap on submit reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.edittextCarNum = Utils.findRequiredViewAsType(source, R.id.editText_carNum, "field 'edittextCarNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_customer_search, "field 'imageCustomerSearch' and method 'onViewClicked'");
    target.imageCustomerSearch = Utils.castView(view, R.id.image_customer_search, "field 'imageCustomerSearch'", ImageView.class);
    imageCustomerSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", EditText.class);
    target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
  }

  @Override
  public void unbind() {
    // Reads the activity into a local before clearing the field, so this binding is marked cleared
    // before any view field is touched.
    XixiaodanEditActivity target = this.target;
    // Calling unbind again after it has run throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, code in the activity that reads these view fields gets null.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.tvWashtime = null;
    target.tvUsecartime = null;
    target.layoutCarNum = null;
    target.tvCarrier = null;
    target.gridViewPhoto = null;
    target.gridViewPhoto2 = null;
    target.gridViewPhoto3 = null;
    target.gridViewPhoto4 = null;
    target.gridViewVideo = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.edittextCarNum = null;
    target.imageCustomerSearch = null;
    target.editTextRemark = null;
    target.layoutRemark = null;

    // Each listener holds the activity, so it is removed before the stored view reference is
    // dropped.
    imageViewLeftClickView.setOnClickListener(null);
    imageViewLeftClickView = null;
    buttonSubmitClickView.setOnClickListener(null);
    buttonSubmitClickView = null;
    imageCustomerSearchClickView.setOnClickListener(null);
    imageCustomerSearchClickView = null;
  }
}
