/*
 * Binds the views of a crop weight-sale change screen to fields of the activity and clears them
 * again. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. The back image button and the submit button also get click listeners,
 * and both forward to the same target.onViewClicked(View). unbind() must be called at most once,
 * after which the target's view fields are null and both listeners are detached.
 */
package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class CropWeightSaleChangeYuanfengActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which is how a second unbind() is
   * detected.
   */
  private CropWeightSaleChangeYuanfengActivity target;

  /**
   * Views that received click listeners, kept so unbind() can remove those listeners without
   * looking the views up again.
   */
  private View imageButtonLeftView;
  private View buttonSubmitView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups will fail.
   */
  public CropWeightSaleChangeYuanfengActivity_ViewBinding(
      CropWeightSaleChangeYuanfengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw if the id is absent from
   * source or the view is not of the requested class; the quoted description only names the field
   * in that error message.
   */
  public CropWeightSaleChangeYuanfengActivity_ViewBinding(
      final CropWeightSaleChangeYuanfengActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // This view is looked up once and used twice: cast into the field and given a click listener,
    // hence the description naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
    target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
    imageButtonLeftView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.textViewCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.textView_customer_beianpizhong, "field 'textViewCustomerBeianpizhong'", TextView.class);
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
    // Same lookup, cast and listener pattern as the back button; onViewClicked must tell the two
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.listView_weight = Utils.findRequiredViewAsType(source, R.id.listView_weight, "field 'listView_weight'", NoScrollListview.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.layoutShougoufang = Utils.findRequiredViewAsType(source, R.id.layout_shougoufang, "field 'layoutShougoufang'", TextLatout.class);
    target.layoutCarnum = Utils.findRequiredViewAsType(source, R.id.layout_carnum, "field 'layoutCarnum'", TextLatout.class);
    target.layoutHuishouleixing = Utils.findRequiredViewAsType(source, R.id.layout_huishouleixing, "field 'layoutHuishouleixing'", TextLatout.class);
    target.editTextManualNumber = Utils.findRequiredViewAsType(source, R.id.editText_manual_number, "field 'editTextManualNumber'", EditText.class);
    target.layoutManualNumber = Utils.findRequiredViewAsType(source, R.id.layout_manual_number, "field 'layoutManualNumber'", EditLatout.class);
  }

  /**
   * Clears every bound field so the activity holds no view references, then detaches both
   * listeners so the views no longer point back at the target.
   */
  @Override
  public void unbind() {
    CropWeightSaleChangeYuanfengActivity target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this object is marked unbound even if a later step throws.
    this.target = null;

    target.textViewCaption = null;
    target.imageButtonLeft = null;
    target.layoutDate = null;
    target.layoutContract = null;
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
    target.layoutShougoufang = null;
    target.layoutCarnum = null;
    target.layoutHuishouleixing = null;
    target.editTextManualNumber = null;
    target.layoutManualNumber = null;

    // Listeners are removed after the fields are nulled; this relies on the two saved view
    // references still being set.
    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
