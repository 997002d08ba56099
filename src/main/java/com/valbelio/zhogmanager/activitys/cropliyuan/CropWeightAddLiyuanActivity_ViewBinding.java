/*
 * Wires the add-weight screen's layout views into fields of CropWeightAddLiyuanActivity and routes
 * clicks on its back, submit and save buttons to the activity's single onViewClicked method. The
 * constructor fills every field and attaches listeners in one pass, and unbind reverses that by
 * clearing the same fields and listeners. The binding holds the activity until unbind, so the
 * activity must not use these fields after unbind returns. Three views keep a listener, and each
 * is also stored in a private field of this class so unbind can detach it.
 */
package com.valbelio.zhogmanager.activitys.cropliyuan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class CropWeightAddLiyuanActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind; unbind uses null here to detect a
   * second call.
   */
  private CropWeightAddLiyuanActivity target;

  /**
   * Only views that received a click listener are remembered here, so unbind can remove each
   * listener without looking the view up again.
   */
  private View imageButtonLeftView;
  private View buttonSubmitView;
  private View buttonSaveView;

  /**
   * Roots every lookup at the window's decor view, so it must run after the activity has set its
   * content view; otherwise the first required lookup fails and throws.
   */
  public CropWeightAddLiyuanActivity_ViewBinding(CropWeightAddLiyuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup through ButterKnife's Utils is required: a missing id or a view of the wrong class
   * throws IllegalStateException quoting the description string, for example "field 'layoutDate'".
   * Nothing can be left half-bound silently. target is final so the anonymous click listeners
   * below can capture it.
   */
  public CropWeightAddLiyuanActivity_ViewBinding(final CropWeightAddLiyuanActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Clickable views are fetched untyped first so the same View object can be cast into the
    // activity field and also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
    target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
    imageButtonLeftView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, so onViewClicked must tell back,
        // submit and save apart by the passed view, typically by its id.
        target.onViewClicked(p0);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.layoutCustomer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layoutCustomer'", TextLatout.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.textView_customer_name, "field 'textViewCustomerName'", TextView.class);
    target.edittextCustomerName = Utils.findRequiredViewAsType(source, R.id.edittext_customer_name, "field 'edittextCustomerName'", EditText.class);
    target.imageCustomerSearch = Utils.findRequiredViewAsType(source, R.id.image_customer_search, "field 'imageCustomerSearch'", ImageView.class);
    target.layoutCustomerName = Utils.findRequiredViewAsType(source, R.id.layout_customer_name, "field 'layoutCustomerName'", EditLatout.class);
    target.textViewCustomerCarid = Utils.findRequiredViewAsType(source, R.id.textView_customer_carid, "field 'textViewCustomerCarid'", TextView.class);
    target.edittextCustomerCarid = Utils.findRequiredViewAsType(source, R.id.edittext_customer_carid, "field 'edittextCustomerCarid'", EditText.class);
    target.layoutCustomerCarid = Utils.findRequiredViewAsType(source, R.id.layout_customer_carid, "field 'layoutCustomerCarid'", EditLatout.class);
    target.textViewCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.textView_customer_beianpizhong, "field 'textViewCustomerBeianpizhong'", TextView.class);
    // Only TextView is required here, so the layout may use any TextView subclass, EditText
    // included, under this id; the activity field must therefore accept a plain TextView.
    target.edittextCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.edittext_customer_beianpizhong, "field 'edittextCustomerBeianpizhong'", TextView.class);
    target.layoutCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.layout_customer_beianpizhong, "field 'layoutCustomerBeianpizhong'", EditLatout.class);
    target.textViewSumNumber = Utils.findRequiredViewAsType(source, R.id.textView_sum_number, "field 'textViewSumNumber'", TextView.class);
    target.textViewSumAvWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_av_weight, "field 'textViewSumAvWeight'", TextView.class);
    target.textViewSumWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_weight, "field 'textViewSumWeight'", TextView.class);
    target.textViewSumMoney = Utils.findRequiredViewAsType(source, R.id.textView_sum_money, "field 'textViewSumMoney'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", TextView.class);
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editTextMoney'", EditText.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", EditLatout.class);
    target.textViewMoneyReal = Utils.findRequiredViewAsType(source, R.id.textView_money_real, "field 'textViewMoneyReal'", TextView.class);
    target.editTextMoneyReal = Utils.findRequiredViewAsType(source, R.id.editText_money_real, "field 'editTextMoneyReal'", EditText.class);
    target.layoutMoneyReal = Utils.findRequiredViewAsType(source, R.id.layout_money_real, "field 'layoutMoneyReal'", EditLatout.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    // Submit is bound the same way as back: lookup, cast, remember, then attach the shared
    // debounced handler.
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
    target.listView_weight = Utils.findRequiredViewAsType(source, R.id.listView_weight, "field 'listView_weight'", NoScrollListview.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    // Save is the third clickable view; it gets the same shared handler, and unbind must detach it
    // along with the other two.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutIsurgent = Utils.findRequiredViewAsType(source, R.id.layout_isurgent, "field 'layoutIsurgent'", TextLatout.class);
    target.remarkStar = Utils.findRequiredViewAsType(source, R.id.remark_star, "field 'remarkStar'", TextView.class);
  }

  /**
   * Must be called at most once per binding; the activity's views are unusable through these
   * fields afterwards.
   */
  @Override
  public void unbind() {
    // Copying to a local lets the method clear this.target first and still reach the activity; a
    // repeated call then finds null and throws instead of clearing twice.
    CropWeightAddLiyuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field bound in the constructor means the activity keeps no reference to these
    // views after unbind. Any later use of a field there reads null.
    target.textViewCaption = null;
    target.imageButtonLeft = null;
    target.layoutDate = null;
    target.layoutContract = null;
    target.layoutCustomer = null;
    target.textViewCustomerName = null;
    target.edittextCustomerName = null;
    target.imageCustomerSearch = null;
    target.layoutCustomerName = null;
    target.textViewCustomerCarid = null;
    target.edittextCustomerCarid = null;
    target.layoutCustomerCarid = null;
    target.textViewCustomerBeianpizhong = null;
    target.edittextCustomerBeianpizhong = null;
    target.layoutCustomerBeianpizhong = null;
    target.textViewSumNumber = null;
    target.textViewSumAvWeight = null;
    target.textViewSumWeight = null;
    target.textViewSumMoney = null;
    target.textViewMoney = null;
    target.editTextMoney = null;
    target.layoutMoney = null;
    target.textViewMoneyReal = null;
    target.editTextMoneyReal = null;
    target.layoutMoneyReal = null;
    target.feederPhotoStar = null;
    target.textViewPhoto = null;
    target.gridViewPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.listView_weight = null;
    target.tvRemark = null;
    target.buttonSave = null;
    target.layoutIsurgent = null;
    target.remarkStar = null;

    // The anonymous listeners capture target, so detaching them stops a late click from calling
    // onViewClicked on an unbound activity and lets the binding release the activity.
    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
  }
}
