/*
 * Binds the inspection-entry screen's views into fields of EquipmentInspectAddActivity, and routes
 * clicks on the left image and the submit button to the activity's onViewClicked. The constructor
 * looks up each view by id under a root view and writes it straight into the activity's fields, so
 * the activity's content must already be set when the binding is built. The binding's only state
 * is the activity and the two clickable views. unbind later nulls every field it wrote and
 * detaches both listeners, and it may run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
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

public class EquipmentInspectAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding writes; unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private EquipmentInspectAddActivity target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners: the left image
     * here and the submit button below.
     */
    private View view2131296778;
    private View view2131296376;

    /**
     * Searches the window's decor view, so any view in the activity's content can be found; built
     * before the content is set, the first required lookup would throw.
     */
    public EquipmentInspectAddActivity_ViewBinding(EquipmentInspectAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException quoting its field description when source
     * lacks the id, and each cast throws when the view has another type, so a layout that drops or
     * retypes one of these ids fails here rather than at first use.
     */
    public EquipmentInspectAddActivity_ViewBinding(final EquipmentInspectAddActivity target, View source) {
        this.target = target;

        View view;
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // Fetched as a plain View first so the same reference can be cast into the field, stored
        // for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // settled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners pass the clicked view to the same method, so onViewClicked must
                // tell the back image from the submit button by the view's id.
                target.onViewClicked(v);
            }
        });
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
        target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
        target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
        target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
        target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
        target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
        target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
        target.rvCheckItem2 = Utils.findRequiredViewAsType(source, R.id.rv_remediation2, "field 'rvCheckItem2'", RecyclerView.class);
        target.rvCheckItem3 = Utils.findRequiredViewAsType(source, R.id.rv_remediation3, "field 'rvCheckItem3'", RecyclerView.class);
        // The cast checks against EditText, so the layout element with this id must be an EditText
        // whatever the field's prefix suggests.
        target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
        target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
        target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        view2131296376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        target.textViewFujiandate = Utils.findRequiredViewAsType(source, R.id.textView_fujiandate, "field 'textViewFujiandate'", TextView.class);
        target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing it, so the fields can still be nulled after
        // this.target is reset.
        EquipmentInspectAddActivity target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the bound fields lets the old view tree be released; the activity must not use
        // these fields after unbind.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.textViewDate = null;
        target.layoutDate = null;
        target.textViewFeederName = null;
        target.layoutFeederName = null;
        target.layoutContract = null;
        target.textViewGrade = null;
        target.editTextGrade = null;
        target.layoutNumber = null;
        target.layoutMissing = null;
        target.layoutIshege = null;
        target.rvCheckItem = null;
        target.rvCheckItem2 = null;
        target.rvCheckItem3 = null;
        target.tvRemediationInfo = null;
        target.feederPhotoStar = null;
        target.mGridViewPhoto = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.textViewFujiandate = null;
        target.layoutFujiandate = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity before the
        // stored view references are cleared.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
    }
}
