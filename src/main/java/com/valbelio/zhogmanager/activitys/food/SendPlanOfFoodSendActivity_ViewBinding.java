/*
 * Looks up the views of a food-send plan screen in a view tree and stores each one into the
 * matching field of the activity, then sets those fields back to null on unbind. The one-argument
 * constructor passes the activity window's decor view to the two-argument constructor, which does
 * all of the lookups. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view is not of the requested class. The only state is the
 * activity reference, which unbind clears, so unbind works once per binding.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class SendPlanOfFoodSendActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind tells that bindings
   * were already cleared.
   */
  private SendPlanOfFoodSendActivity target;

  /**
   * Uses the decor view so that ids anywhere in the activity's window can be found; the activity's
   * layout must already be set, or the required lookups fail.
   */
  public SendPlanOfFoodSendActivity_ViewBinding(SendPlanOfFoodSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, so if one view is missing or has the wrong type, the exception stops
   * binding there: fields above it stay assigned and fields below it keep their previous values.
   */
  public SendPlanOfFoodSendActivity_ViewBinding(SendPlanOfFoodSendActivity target, View source) {
    this.target = target;

    // The quoted field description is only used to name the failing field in the exception
    // message.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvSendFoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_food_address, "field 'tvSendFoodAddress'", TextView.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.textViewSendFoodDate = Utils.findRequiredViewAsType(source, R.id.textView_send_food_date, "field 'textViewSendFoodDate'", TextView.class);
    // The class argument is checked against the actual view, so the layout must declare this id
    // with the TextLatout class, not a plain TextView.
    target.layoutSendFoodDate = Utils.findRequiredViewAsType(source, R.id.layout_send_food_date, "field 'layoutSendFoodDate'", TextLatout.class);
    target.left1 = Utils.findRequiredViewAsType(source, R.id.left1, "field 'left1'", TextView.class);
    target.textViewDriver = Utils.findRequiredViewAsType(source, R.id.textView_driver, "field 'textViewDriver'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.right1, "field 'right1'", ImageView.class);
    target.textViewDriverValue = Utils.findRequiredViewAsType(source, R.id.textView_driver_value, "field 'textViewDriverValue'", TextView.class);
    target.layoutDriver = Utils.findRequiredViewAsType(source, R.id.layout_driver, "field 'layoutDriver'", RelativeLayout.class);
    // Both the inner layoutDriver and this outer relaDriver are bound; the driver row and the
    // plate row below follow the same left label, value and right image pattern.
    target.relaDriver = Utils.findRequiredViewAsType(source, R.id.rela_driver, "field 'relaDriver'", RelativeLayout.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.left2, "field 'left2'", TextView.class);
    target.textViewPlate2 = Utils.findRequiredViewAsType(source, R.id.textView_plate2, "field 'textViewPlate2'", TextView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.right2, "field 'right2'", ImageView.class);
    target.textViewPlate2Value = Utils.findRequiredViewAsType(source, R.id.textView_plate2_value, "field 'textViewPlate2Value'", TextView.class);
    target.layoutPlate2 = Utils.findRequiredViewAsType(source, R.id.layout_plate2, "field 'layoutPlate2'", RelativeLayout.class);
    target.relativeLayoutPlate2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_plate2, "field 'relativeLayoutPlate2'", RelativeLayout.class);
    target.textViewWarehouse = Utils.findRequiredViewAsType(source, R.id.textView_warehouse, "field 'textViewWarehouse'", TextView.class);
    target.layoutWarehouse = Utils.findRequiredViewAsType(source, R.id.layout_warehouse, "field 'layoutWarehouse'", TextLatout.class);
    target.tvPackTypeStar = Utils.findRequiredViewAsType(source, R.id.tv_pack_type_star, "field 'tvPackTypeStar'", TextView.class);
    target.tvPackTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pack_type_name, "field 'tvPackTypeName'", TextView.class);
    target.imgPackType = Utils.findRequiredViewAsType(source, R.id.img_pack_type, "field 'imgPackType'", ImageView.class);
    target.tvPackTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_pack_type_value, "field 'tvPackTypeValue'", TextView.class);
    target.relaPackType = Utils.findRequiredViewAsType(source, R.id.rela_pack_type, "field 'relaPackType'", RelativeLayout.class);
    target.layoutIsK3 = Utils.findRequiredViewAsType(source, R.id.layout_isK3, "field 'layoutIsK3'", TextLatout.class);
    // Bound as the custom NoScrollListview type; a plain ListView in the layout under this id
    // would fail the type check.
    target.listViewSendFood = Utils.findRequiredViewAsType(source, R.id.listView_send_food, "field 'listViewSendFood'", NoScrollListview.class);
    target.textViewSum = Utils.findRequiredViewAsType(source, R.id.textView_sum, "field 'textViewSum'", TextView.class);
    // The EditText and its EditLatout container are separate ids, and each must exist in the
    // layout.
    target.edittextSum = Utils.findRequiredViewAsType(source, R.id.edittext_sum, "field 'edittextSum'", EditText.class);
    target.layoutSum = Utils.findRequiredViewAsType(source, R.id.layout_sum, "field 'layoutSum'", EditLatout.class);
    target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", EditText.class);
    target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
  }

  /**
   * Must be called after a successful constructor and only once; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be nulled first while the fields are still
    // reachable for clearing.
    SendPlanOfFoodSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the views makes any later unbind call fail at the null check
    // instead of repeating the work.
    this.target = null;

    // Each of the fields assigned in the constructor is nulled here, dropping the activity's
    // references to the old views; a new binding needs a matching line in both places.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.tvDate = null;
    target.tvContact = null;
    target.tvSendFoodAddress = null;
    target.tvSupplier = null;
    target.textViewSendFoodDate = null;
    target.layoutSendFoodDate = null;
    target.left1 = null;
    target.textViewDriver = null;
    target.right1 = null;
    target.textViewDriverValue = null;
    target.layoutDriver = null;
    target.relaDriver = null;
    target.left2 = null;
    target.textViewPlate2 = null;
    target.right2 = null;
    target.textViewPlate2Value = null;
    target.layoutPlate2 = null;
    target.relativeLayoutPlate2 = null;
    target.textViewWarehouse = null;
    target.layoutWarehouse = null;
    target.tvPackTypeStar = null;
    target.tvPackTypeName = null;
    target.imgPackType = null;
    target.tvPackTypeValue = null;
    target.relaPackType = null;
    target.layoutIsK3 = null;
    target.listViewSendFood = null;
    target.textViewSum = null;
    target.edittextSum = null;
    target.layoutSum = null;
    target.editTextRemark = null;
    target.layoutRemark = null;
    target.buttonSubmit = null;
    // Last cleared field matches the last lookup in the constructor, keeping the two lists in the
    // same order for easier comparison.
    target.layoutSubmit = null;
  }
}
