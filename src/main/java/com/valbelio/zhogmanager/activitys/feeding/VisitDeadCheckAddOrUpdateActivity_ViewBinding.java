/*
 * Binds the widgets of the dead-visit check add-or-update screen to fields on
 * VisitDeadCheckAddOrUpdateActivity, and clears those fields again. The constructor looks up each
 * view by resource id under one root view and assigns it straight onto the activity's fields.
 * unbind sets the same fields back to null. No listeners are attached, so the binder only holds
 * the activity reference between construction and unbind. unbind must be called once, and the
 * activity must not read the fields after that.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class VisitDeadCheckAddOrUpdateActivity_ViewBinding implements Unbinder {
    private VisitDeadCheckAddOrUpdateActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity must have set its content
     * view before this runs. Otherwise the first lookup, textView_caption, is not found and the
     * constructor throws.
     */
    public VisitDeadCheckAddOrUpdateActivity_ViewBinding(VisitDeadCheckAddOrUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom and stop at the first failure. If layout_submit were missing,
     * every field above it would already be set and only layoutSubmit would stay unassigned.
     */
    public VisitDeadCheckAddOrUpdateActivity_ViewBinding(VisitDeadCheckAddOrUpdateActivity target, View source) {
        this.target = target;

        // Each call finds the id under source and casts it to the given class. The quoted
        // description is used only to build the exception message when the view is missing or has
        // another type.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        target.tvFarmerName = Utils.findRequiredViewAsType(source, R.id.tv_farmer_name, "field 'tvFarmerName'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
        // The layout rows are looked up as the custom TextLatout and EditLatout classes, so the
        // XML at these ids must declare exactly those classes or the cast fails.
        target.layoutCheckDate = Utils.findRequiredViewAsType(source, R.id.layout_check_date, "field 'layoutCheckDate'", TextLatout.class);
        target.tvCheckLaboratory = Utils.findRequiredViewAsType(source, R.id.tv_check_laboratory, "field 'tvCheckLaboratory'", TextView.class);
        target.layoutCheckLaboratory = Utils.findRequiredViewAsType(source, R.id.layout_check_laboratory, "field 'layoutCheckLaboratory'", TextLatout.class);
        target.tvCheckIsDate = Utils.findRequiredViewAsType(source, R.id.tv_check_is_date, "field 'tvCheckIsDate'", TextView.class);
        target.layoutCheckIsDate = Utils.findRequiredViewAsType(source, R.id.layout_check_is_date, "field 'layoutCheckIsDate'", TextLatout.class);
        target.etCheckPeople = Utils.findRequiredViewAsType(source, R.id.et_check_people, "field 'etCheckPeople'", EditText.class);
        target.layoutCheckPeople = Utils.findRequiredViewAsType(source, R.id.layout_check_people, "field 'layoutCheckPeople'", EditLatout.class);
        target.tvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'tvCheckType'", TextView.class);
        target.layoutCheckType = Utils.findRequiredViewAsType(source, R.id.layout_check_type, "field 'layoutCheckType'", TextLatout.class);
        target.textViewIllnessTypeLit = Utils.findRequiredViewAsType(source, R.id.textView_illness_type_lit, "field 'textViewIllnessTypeLit'", TextView.class);
        // tagView must be the TagContainerLayout class from the androidtagview library in the
        // layout, not a plain ViewGroup.
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagContainerLayout.class);
        target.linearAction = Utils.findRequiredViewAsType(source, R.id.linear_action, "field 'linearAction'", LinearLayout.class);
        target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", EditText.class);
        target.layoutCheckRemark = Utils.findRequiredViewAsType(source, R.id.layout_check_remark, "field 'layoutCheckRemark'", EditLatout.class);
        target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
        target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling this.target before clearing the views makes a
        // second unbind fail at this check instead of repeating the work.
        VisitDeadCheckAddOrUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's hold on the view tree; any later use of these
        // fields from the activity gets a NullPointerException.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.tvFarmerName = null;
        target.tvContact = null;
        target.tvAddress = null;
        target.tvCheckDate = null;
        target.layoutCheckDate = null;
        target.tvCheckLaboratory = null;
        target.layoutCheckLaboratory = null;
        target.tvCheckIsDate = null;
        target.layoutCheckIsDate = null;
        target.etCheckPeople = null;
        target.layoutCheckPeople = null;
        target.tvCheckType = null;
        target.layoutCheckType = null;
        target.textViewIllnessTypeLit = null;
        target.tagView = null;
        target.linearAction = null;
        target.editTextRemark = null;
        target.layoutCheckRemark = null;
        target.gridViewPhoto = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
    }
}
