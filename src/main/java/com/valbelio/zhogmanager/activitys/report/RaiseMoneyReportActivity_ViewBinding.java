/*
 * Binds the views of a RaiseMoneyReportActivity layout to the activity's fields and clears them
 * again. Either constructor looks up each field's view under one root view by resource id, checks
 * its type, and writes it into the activity. unbind() then sets those same fields back to null, so
 * the activity keeps no view references once it is called. The binding keeps its target only
 * between construction and unbind, and unbind may run only once.
 */
package com.valbelio.zhogmanager.activitys.report;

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

public class RaiseMoneyReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Setting it to null is how a second unbind() call is
   * detected.
   */
  private RaiseMoneyReportActivity target;

  /**
   * Uses the window's decor view as the root, so every id below is searched in the activity's
   * whole content. The window must already have its content set, or the required lookups fail.
   */
  public RaiseMoneyReportActivity_ViewBinding(RaiseMoneyReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored before any lookup, so it is kept even if a later lookup throws. Each
   * lookup goes through Utils.findRequiredViewAsType, which fails at once if the id is missing
   * under source or the view is of another class. The quoted string names the field in that error,
   * so a layout change shows up here rather than later as a null field.
   */
  public RaiseMoneyReportActivity_ViewBinding(RaiseMoneyReportActivity target, View source) {
    this.target = target;

    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.textViewContractName = Utils.findRequiredViewAsType(source, R.id.textView_contract_name, "field 'textViewContractName'", TextView.class);
    target.edittextContractName = Utils.findRequiredViewAsType(source, R.id.edittext_contract_name, "field 'edittextContractName'", EditText.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageSearch'", ImageView.class);
    // This view and layoutWarmName are checked as EditLatout, not as a plain layout class. A
    // layout that puts another view type under this id fails the type check.
    target.layoutContractName = Utils.findRequiredViewAsType(source, R.id.layout_contract_name, "field 'layoutContractName'", EditLatout.class);
    target.tvJbItem1 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item1, "field 'tvJbItem1'", TextView.class);
    target.tvJbItem2 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item2, "field 'tvJbItem2'", TextView.class);
    target.tvJbItem3 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item3, "field 'tvJbItem3'", TextView.class);
    target.tvJbItem4 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item4, "field 'tvJbItem4'", TextView.class);
    target.tvJbItem5 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item5, "field 'tvJbItem5'", TextView.class);
    target.tvJbItem6 = Utils.findRequiredViewAsType(source, R.id.tv_jb_item6, "field 'tvJbItem6'", TextView.class);
    target.textViewWeightName = Utils.findRequiredViewAsType(source, R.id.textView_weight_name, "field 'textViewWeightName'", TextView.class);
    target.edittextWeightName = Utils.findRequiredViewAsType(source, R.id.edittext_weight_name, "field 'edittextWeightName'", EditText.class);
    target.layoutWeightName = Utils.findRequiredViewAsType(source, R.id.layout_weight_name, "field 'layoutWeightName'", LinearLayout.class);
    target.textViewScaleName = Utils.findRequiredViewAsType(source, R.id.textView_scale_name, "field 'textViewScaleName'", TextView.class);
    target.edittextScaleName = Utils.findRequiredViewAsType(source, R.id.edittext_scale_name, "field 'edittextScaleName'", EditText.class);
    target.layoutScaleName = Utils.findRequiredViewAsType(source, R.id.layout_scale_name, "field 'layoutScaleName'", LinearLayout.class);
    target.textViewWarmName = Utils.findRequiredViewAsType(source, R.id.textView_warm_name, "field 'textViewWarmName'", TextView.class);
    target.edittextWarmName = Utils.findRequiredViewAsType(source, R.id.edittext_warm_name, "field 'edittextWarmName'", EditText.class);
    target.layoutWarmName = Utils.findRequiredViewAsType(source, R.id.layout_warm_name, "field 'layoutWarmName'", EditLatout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.tvCbItem1 = Utils.findRequiredViewAsType(source, R.id.tv_cb_item1, "field 'tvCbItem1'", TextView.class);
    target.tvCbItem2 = Utils.findRequiredViewAsType(source, R.id.tv_cb_item2, "field 'tvCbItem2'", TextView.class);
    target.tvCbItem3 = Utils.findRequiredViewAsType(source, R.id.tv_cb_item3, "field 'tvCbItem3'", TextView.class);
    // The type check needs the view under nlv_food to be a NoScrollListview.
    target.nlvFood = Utils.findRequiredViewAsType(source, R.id.nlv_food, "field 'nlvFood'", NoScrollListview.class);
    target.tvSlyf = Utils.findRequiredViewAsType(source, R.id.tv_slyf, "field 'tvSlyf'", TextView.class);
    target.tvLyzje = Utils.findRequiredViewAsType(source, R.id.tv_lyzje, "field 'tvLyzje'", TextView.class);
    target.tvFlc = Utils.findRequiredViewAsType(source, R.id.tv_flc, "field 'tvFlc'", TextView.class);
    target.tvFyc = Utils.findRequiredViewAsType(source, R.id.tv_fyc, "field 'tvFyc'", TextView.class);
    target.tvQlbz = Utils.findRequiredViewAsType(source, R.id.tv_qlbz, "field 'tvQlbz'", TextView.class);
    target.tvClItem1 = Utils.findRequiredViewAsType(source, R.id.tv_cl_item1, "field 'tvClItem1'", TextView.class);
    target.tvClItem2 = Utils.findRequiredViewAsType(source, R.id.tv_cl_item2, "field 'tvClItem2'", TextView.class);
    target.tvClItem3 = Utils.findRequiredViewAsType(source, R.id.tv_cl_item3, "field 'tvClItem3'", TextView.class);
    target.tvCbhjje = Utils.findRequiredViewAsType(source, R.id.tv_cbhjje, "field 'tvCbhjje'", TextView.class);
    target.tvYgdyf = Utils.findRequiredViewAsType(source, R.id.tv_ygdyf, "field 'tvYgdyf'", TextView.class);
    target.tvTjdyf = Utils.findRequiredViewAsType(source, R.id.tv_tjdyf, "field 'tvTjdyf'", TextView.class);
    // The three LinearLayout lookups at the end follow the same rule as the rest: each id must
    // exist under source.
    target.linearJiben = Utils.findRequiredViewAsType(source, R.id.linear_jiben, "field 'linearJiben'", LinearLayout.class);
    target.linearYusuan = Utils.findRequiredViewAsType(source, R.id.linear_yusuan, "field 'linearYusuan'", LinearLayout.class);
    target.linearYuce = Utils.findRequiredViewAsType(source, R.id.linear_yuce, "field 'linearYuce'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before nulling the views. A second call
    // then finds null and throws instead of repeating the work.
    RaiseMoneyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same forty-two fields the constructor set, in the same order. After this the
    // activity must not touch any of them.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.textViewContractName = null;
    target.edittextContractName = null;
    target.imageSearch = null;
    target.layoutContractName = null;
    target.tvJbItem1 = null;
    target.tvJbItem2 = null;
    target.tvJbItem3 = null;
    target.tvJbItem4 = null;
    target.tvJbItem5 = null;
    target.tvJbItem6 = null;
    target.textViewWeightName = null;
    target.edittextWeightName = null;
    target.layoutWeightName = null;
    target.textViewScaleName = null;
    target.edittextScaleName = null;
    target.layoutScaleName = null;
    target.textViewWarmName = null;
    target.edittextWarmName = null;
    target.layoutWarmName = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.tvCbItem1 = null;
    target.tvCbItem2 = null;
    target.tvCbItem3 = null;
    target.nlvFood = null;
    target.tvSlyf = null;
    target.tvLyzje = null;
    target.tvFlc = null;
    target.tvFyc = null;
    target.tvQlbz = null;
    target.tvClItem1 = null;
    target.tvClItem2 = null;
    target.tvClItem3 = null;
    target.tvCbhjje = null;
    target.tvYgdyf = null;
    target.tvTjdyf = null;
    target.linearJiben = null;
    target.linearYusuan = null;
    target.linearYuce = null;
  }
}
