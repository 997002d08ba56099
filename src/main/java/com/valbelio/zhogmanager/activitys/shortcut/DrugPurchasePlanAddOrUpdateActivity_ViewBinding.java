/*
 * Looks up the views of a drug purchase plan add-or-edit screen by resource id and stores them in
 * the matching fields of DrugPurchasePlanAddOrUpdateActivity, then clears those fields again on
 * unbind. The constructor must run after the activity's layout is in place, since every one of the
 * 32 lookups is required and fails if its id is absent or the view has another type. unbind
 * reverses the binding field by field and may be called only once per binding object, because it
 * uses the stored target as its "still bound" marker.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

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

public class DrugPurchasePlanAddOrUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is how unbind detects a second
   * call.
   */
  private DrugPurchasePlanAddOrUpdateActivity target;

  /**
   * Takes the window's decor view as the search root, so the activity's content view must already
   * be set or the first required lookup fails.
   */
  public DrugPurchasePlanAddOrUpdateActivity_ViewBinding(DrugPurchasePlanAddOrUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view whose subtree holds all the listed ids can serve as source; the fields are assigned
   * directly on target, so they must not be private.
   */
  public DrugPurchasePlanAddOrUpdateActivity_ViewBinding(DrugPurchasePlanAddOrUpdateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class;
    // the quoted field description appears in the exception message if the view is missing or of
    // the wrong type.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    target.textViewContentType = Utils.findRequiredViewAsType(source, R.id.textView_content_type, "field 'textViewContentType'", TextView.class);
    target.layoutContentType = Utils.findRequiredViewAsType(source, R.id.layout_content_type, "field 'layoutContentType'", LinearLayout.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    // The layout containers are checked against their declared wrapper classes (TextLatout here,
    // EditLatout further down), so changing a container's type in the XML requires changing the
    // class here too.
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.textViewHetongpici = Utils.findRequiredViewAsType(source, R.id.textView_hetongpici, "field 'textViewHetongpici'", TextView.class);
    target.layoutHetongpici = Utils.findRequiredViewAsType(source, R.id.layout_hetongpici, "field 'layoutHetongpici'", TextLatout.class);
    target.textViewFuwubu = Utils.findRequiredViewAsType(source, R.id.textView_fuwubu, "field 'textViewFuwubu'", TextView.class);
    target.layoutFuwubu = Utils.findRequiredViewAsType(source, R.id.layout_fuwubu, "field 'layoutFuwubu'", TextLatout.class);
    target.textViewCangku = Utils.findRequiredViewAsType(source, R.id.textView_cangku, "field 'textViewCangku'", TextView.class);
    target.layoutCangku = Utils.findRequiredViewAsType(source, R.id.layout_cangku, "field 'layoutCangku'", TextLatout.class);
    target.editTextShouhuoren = Utils.findRequiredViewAsType(source, R.id.editText_shouhuoren, "field 'editTextShouhuoren'", EditText.class);
    target.layoutShouhuoren = Utils.findRequiredViewAsType(source, R.id.layout_shouhuoren, "field 'layoutShouhuoren'", EditLatout.class);
    target.editTextShouhuodianhua = Utils.findRequiredViewAsType(source, R.id.editText_shouhuodianhua, "field 'editTextShouhuodianhua'", EditText.class);
    target.layoutShouhuodianhua = Utils.findRequiredViewAsType(source, R.id.layout_shouhuodianhua, "field 'layoutShouhuodianhua'", EditLatout.class);
    target.editTextShouhuodizhi = Utils.findRequiredViewAsType(source, R.id.editText_shouhuodizhi, "field 'editTextShouhuodizhi'", EditText.class);
    target.layoutShouhuodizhi = Utils.findRequiredViewAsType(source, R.id.layout_shouhuodizhi, "field 'layoutShouhuodizhi'", EditLatout.class);
    target.textViewDrugName = Utils.findRequiredViewAsType(source, R.id.textView_drugName, "field 'textViewDrugName'", TextView.class);
    target.editTextDrugName = Utils.findRequiredViewAsType(source, R.id.editText_drugName, "field 'editTextDrugName'", EditText.class);
    target.imageViewSearchDrugName = Utils.findRequiredViewAsType(source, R.id.imageView_search_drugName, "field 'imageViewSearchDrugName'", ImageView.class);
    target.layoutDrugName = Utils.findRequiredViewAsType(source, R.id.layout_drugName, "field 'layoutDrugName'", EditLatout.class);
    // Bound through the generic id listView, so the layout must contain exactly that id and its
    // view must be a NoScrollListview.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
    target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", EditText.class);
    target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    // Each lookup stands alone, so the order of these assignments has no effect; a failure at any
    // line leaves the earlier fields already set.
    target.textViewContact = Utils.findRequiredViewAsType(source, R.id.textView_contact, "field 'textViewContact'", TextView.class);
    target.editTextContact = Utils.findRequiredViewAsType(source, R.id.editText_contact, "field 'editTextContact'", EditText.class);
    target.imageViewSearchContact = Utils.findRequiredViewAsType(source, R.id.imageView_search_contact, "field 'imageViewSearchContact'", ImageView.class);
    target.layoutContactName = Utils.findRequiredViewAsType(source, R.id.layout_contact_name, "field 'layoutContactName'", EditLatout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after the binding's own
    // reference is dropped.
    DrugPurchasePlanAddOrUpdateActivity target = this.target;
    // A second unbind, or one after a failed constructor left target unset, ends here with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails at the guard above even though
    // the field clearing has not yet run.
    this.target = null;

    // After this point the activity must not touch any bound field; each becomes null and would
    // throw NullPointerException on use.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.textViewContentType = null;
    target.layoutContentType = null;
    target.textViewDate = null;
    target.layoutDate = null;
    target.textViewHetongpici = null;
    target.layoutHetongpici = null;
    target.textViewFuwubu = null;
    target.layoutFuwubu = null;
    target.textViewCangku = null;
    target.layoutCangku = null;
    target.editTextShouhuoren = null;
    target.layoutShouhuoren = null;
    target.editTextShouhuodianhua = null;
    target.layoutShouhuodianhua = null;
    target.editTextShouhuodizhi = null;
    target.layoutShouhuodizhi = null;
    target.textViewDrugName = null;
    target.editTextDrugName = null;
    target.imageViewSearchDrugName = null;
    target.layoutDrugName = null;
    target.listView = null;
    target.editTextRemark = null;
    target.layoutRemark = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.textViewContact = null;
    target.editTextContact = null;
    target.imageViewSearchContact = null;
    target.layoutContactName = null;
  }
}
