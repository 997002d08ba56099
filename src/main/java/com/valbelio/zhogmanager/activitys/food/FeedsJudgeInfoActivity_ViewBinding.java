/*
 * Connects each @BindView field of FeedsJudgeInfoActivity to its view in the layout, and later
 * clears those fields. The two-argument constructor looks up every id in the source view, casts
 * the view to the field's type and assigns it straight to the activity's package-private field.
 * The one-argument form uses the activity window's decor view as the source. unbind nulls the same
 * fields and can run only once per instance.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class FeedsJudgeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are assigned. It is set to null by unbind, and that null marks the
   * binding as already cleared.
   */
  private FeedsJudgeInfoActivity target;

  public FeedsJudgeInfoActivity_ViewBinding(FeedsJudgeInfoActivity target) {
    // The window's decor view is the root of the activity's whole view tree, so it can find every
    // id in the content view. ButterKnife.bind(this) in onCreate, after setContentView, relies on
    // this lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing or the view has a different type. The quoted field
   * name is used in that exception message to identify the failing field.
   */
  public FeedsJudgeInfoActivity_ViewBinding(FeedsJudgeInfoActivity target, View source) {
    this.target = target;

    // The assignment order follows the field declarations in the activity. Any new @BindView field
    // needs a matching line here and another in unbind.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.tvJudgeDate = Utils.findRequiredViewAsType(source, R.id.tv_judge_date, "field 'tvJudgeDate'", TextView.class);
    target.tvJudgeDateValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_date_value, "field 'tvJudgeDateValue'", TextView.class);
    target.layoutJudgeDate = Utils.findRequiredViewAsType(source, R.id.layout_judge_date, "field 'layoutJudgeDate'", LinearLayout.class);
    target.tvJudgeContract = Utils.findRequiredViewAsType(source, R.id.tv_judge_contract, "field 'tvJudgeContract'", TextView.class);
    target.tvJudgeContractValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_contract_value, "field 'tvJudgeContractValue'", TextView.class);
    target.layoutJudgeContract = Utils.findRequiredViewAsType(source, R.id.layout_judge_contract, "field 'layoutJudgeContract'", LinearLayout.class);
    target.tvJudgeAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_address_value, "field 'tvJudgeAddressValue'", TextView.class);
    target.layoutJudgeAddress = Utils.findRequiredViewAsType(source, R.id.layout_judge_address, "field 'layoutJudgeAddress'", LinearLayout.class);
    target.tvFeedDriver = Utils.findRequiredViewAsType(source, R.id.tv_feed_driver, "field 'tvFeedDriver'", TextView.class);
    target.tvFeedDriverValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_driver_value, "field 'tvFeedDriverValue'", TextView.class);
    target.layoutFeedDriver = Utils.findRequiredViewAsType(source, R.id.layout_feed_driver, "field 'layoutFeedDriver'", LinearLayout.class);
    target.textviewFeederType = Utils.findRequiredViewAsType(source, R.id.textview_feeder_type, "field 'textviewFeederType'", TextView.class);
    target.textViewFeederTypeValue = Utils.findRequiredViewAsType(source, R.id.textView_feeder_type_value, "field 'textViewFeederTypeValue'", TextView.class);
    target.imageViewFeederType = Utils.findRequiredViewAsType(source, R.id.imageView_feeder_type, "field 'imageViewFeederType'", ImageView.class);
    target.layoutFeederType = Utils.findRequiredViewAsType(source, R.id.layout_feeder_type, "field 'layoutFeederType'", LinearLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_car_number_value, "field 'tvCarNumberValue'", TextView.class);
    target.imageViewFamilyAddress = Utils.findRequiredViewAsType(source, R.id.imageView_family_address, "field 'imageViewFamilyAddress'", ImageView.class);
    target.layoutCarNumber = Utils.findRequiredViewAsType(source, R.id.layout_car_number, "field 'layoutCarNumber'", LinearLayout.class);
    target.tvJudgeSupplier = Utils.findRequiredViewAsType(source, R.id.tv_judge_supplier, "field 'tvJudgeSupplier'", TextView.class);
    target.tvJudgeSupplierValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_supplier_value, "field 'tvJudgeSupplierValue'", TextView.class);
    target.layoutJudgeSupplier = Utils.findRequiredViewAsType(source, R.id.layout_judge_supplier, "field 'layoutJudgeSupplier'", LinearLayout.class);
    // The list is cast to the custom NoScrollListview type, so the layout must declare that exact
    // class for this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
    // The remark view is bound as a TextView, matching the field type even though the id names an
    // edit text. The activity only calls setText on it.
    target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", TextView.class);
    target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
    target.textViewContentType = Utils.findRequiredViewAsType(source, R.id.textView_content_type, "field 'textViewContentType'", TextView.class);
    target.layoutContentType = Utils.findRequiredViewAsType(source, R.id.layout_content_type, "field 'layoutContentType'", LinearLayout.class);
    target.tvJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_judge_price_standard, "field 'tvJudgePriceStandard'", TextView.class);
    target.etJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.et_judge_price_standard, "field 'etJudgePriceStandard'", EditText.class);
    // The two freight layouts and llIsk3 are bound as TextLatout, and layoutRemark as EditLatout,
    // so the layout XML must use those custom classes.
    target.layoutJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.layout_judge_price_standard, "field 'layoutJudgePriceStandard'", TextLatout.class);
    target.tvJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_judge_price_total, "field 'tvJudgePriceTotal'", TextView.class);
    target.etJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.et_judge_price_total, "field 'etJudgePriceTotal'", EditText.class);
    target.layoutJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.layout_judge_price_total, "field 'layoutJudgePriceTotal'", TextLatout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.tvJudgeIsK3 = Utils.findRequiredViewAsType(source, R.id.tv_judge_isK3, "field 'tvJudgeIsK3'", TextView.class);
    // This is the last binding. After the constructor returns, every annotated field in the
    // activity is non-null.
    target.llIsk3 = Utils.findRequiredViewAsType(source, R.id.ll_isk3, "field 'llIsk3'", TextLatout.class);
  }

  @Override
  public void unbind() {
    FeedsJudgeInfoActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, and the fields are then cleared through the
    // local copy.
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.tvJudgeDate = null;
    target.tvJudgeDateValue = null;
    target.layoutJudgeDate = null;
    target.tvJudgeContract = null;
    target.tvJudgeContractValue = null;
    target.layoutJudgeContract = null;
    target.tvJudgeAddressValue = null;
    target.layoutJudgeAddress = null;
    target.tvFeedDriver = null;
    target.tvFeedDriverValue = null;
    target.layoutFeedDriver = null;
    target.textviewFeederType = null;
    target.textViewFeederTypeValue = null;
    target.imageViewFeederType = null;
    target.layoutFeederType = null;
    target.tvCarNumber = null;
    target.tvCarNumberValue = null;
    target.imageViewFamilyAddress = null;
    target.layoutCarNumber = null;
    target.tvJudgeSupplier = null;
    target.tvJudgeSupplierValue = null;
    target.layoutJudgeSupplier = null;
    target.listView = null;
    target.editTextRemark = null;
    target.layoutRemark = null;
    target.textViewContentType = null;
    target.layoutContentType = null;
    target.tvJudgePriceStandard = null;
    target.etJudgePriceStandard = null;
    target.layoutJudgePriceStandard = null;
    target.tvJudgePriceTotal = null;
    target.etJudgePriceTotal = null;
    target.layoutJudgePriceTotal = null;
    target.buttonSubmit = null;
    target.tvJudgeIsK3 = null;
    // After this line, any code in the activity that touches a bound view would fail with a
    // NullPointerException.
    target.llIsk3 = null;
  }
}
