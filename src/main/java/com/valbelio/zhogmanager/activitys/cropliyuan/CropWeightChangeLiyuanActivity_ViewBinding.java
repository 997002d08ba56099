/*
 * Binds the change-weight screen's layout views into CropWeightChangeLiyuanActivity fields and
 * forwards back and submit clicks to its onViewClicked. The field set matches the add screen
 * except that there is no save button, so only two views carry listeners. Construction performs
 * every lookup and listener attachment, and unbind clears them again. It also drops the activity
 * reference, so a second unbind throws.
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

public class CropWeightChangeLiyuanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private CropWeightChangeLiyuanActivity target;

  /**
   * Two clickable views are tracked, one per listener that unbind must remove.
   */
  private View imageButtonLeftView;
  private View buttonSubmitView;

  /**
   * Uses the decor view as the lookup root, so the activity's content must already be inflated
   * when this runs, or the first required lookup throws.
   */
  public CropWeightChangeLiyuanActivity_ViewBinding(CropWeightChangeLiyuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id absent from the layout, or bound to a view of an unexpected class, throws
   * IllegalStateException naming the field from the description string. Keep this constructor in
   * step with the layout XML.
   */
  public CropWeightChangeLiyuanActivity_ViewBinding(final CropWeightChangeLiyuanActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // Back is looked up as a plain View, cast for the field, and then kept for unbind, so the
    // field and the tracked view are the same object.
    view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
    target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
    imageButtonLeftView = view;
    // The debounced listener ignores a repeat tap until the main thread re-enables clicks, so a
    // double tap triggers one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and submit share one handler, so the activity must distinguish them by the view it
        // receives.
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
    // Looked up as TextView, so any TextView subclass in the layout satisfies it; the activity
    // field must be typed to accept a TextView.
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
    // Submit is the only action button here; unlike the add screen, no save button is bound.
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
    // The remark field is followed directly by layoutIsurgent, with no save button between them.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.layoutIsurgent = Utils.findRequiredViewAsType(source, R.id.layout_isurgent, "field 'layoutIsurgent'", TextLatout.class);
    target.remarkStar = Utils.findRequiredViewAsType(source, R.id.remark_star, "field 'remarkStar'", TextView.class);
  }

  /**
   * Releases the activity's view fields and both listeners; call it once, typically when the
   * activity is torn down.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing after this.target is
    // nulled; a second call sees null and throws.
    CropWeightChangeLiyuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so after unbind the activity reads null
    // from all of them.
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
    target.layoutIsurgent = null;
    target.remarkStar = null;

    // Removing the listeners drops their captured reference to the activity, so clicks after
    // unbind no longer reach it.
    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
