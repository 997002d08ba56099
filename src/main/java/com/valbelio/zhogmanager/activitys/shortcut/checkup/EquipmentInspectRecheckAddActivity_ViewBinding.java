/*
 * Binds the recheck-entry screen's views into fields of EquipmentInspectRecheckAddActivity:
 * caption, both header images, name and batch rows, a list, date, grade, count, result and
 * remediation inputs, and a photo grid. Only the left image and the submit button get click
 * listeners, and both forward the clicked view to the activity's onViewClicked. The constructor
 * writes every field at once from a root view, so the activity's content must already be in place.
 * unbind reverses this by nulling each field and detaching both listeners, and it may run only
 * once per binding.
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

public class EquipmentInspectRecheckAddActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bound views; unbind resets it to null, and that null marks the
     * binding as spent.
     */
    private EquipmentInspectRecheckAddActivity target;

    /**
     * Kept solely so unbind can detach the listeners of the left image and the submit button.
     */
    private View view2131296778;
    private View view2131296376;

    /**
     * Uses the window's decor view as the search root, so it works only once the activity's
     * content view is set; otherwise the first required lookup throws.
     */
    public EquipmentInspectRecheckAddActivity_ViewBinding(EquipmentInspectRecheckAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every required lookup throws IllegalStateException naming the field when the id is missing
     * under source, and the typed lookups also throw on a view of the wrong class, so layout edits
     * surface as a failure during binding.
     */
    public EquipmentInspectRecheckAddActivity_ViewBinding(final EquipmentInspectRecheckAddActivity target, View source) {
        this.target = target;

        View view;
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // Looked up as a plain View so one reference serves for the typed field, the stored copy
        // and the listener.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        // The debouncing listener swallows repeat taps that come before the previous click has
        // settled, so one double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Submit uses the same callback, so onViewClicked has to branch on the id of v.
                target.onViewClicked(v);
            }
        });
        // Bound without a listener; clicks on the right image are not routed anywhere by this
        // binding.
        target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        // Same lookup, store and listener steps as the left image, now for the submit button.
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
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
        target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
        target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
        target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
        target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
        target.textViewFujiandate = Utils.findRequiredViewAsType(source, R.id.textView_fujiandate, "field 'textViewFujiandate'", TextView.class);
        target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
        target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
        target.rvCheckItem2 = Utils.findRequiredViewAsType(source, R.id.rv_remediation2, "field 'rvCheckItem2'", RecyclerView.class);
        target.rvCheckItem3 = Utils.findRequiredViewAsType(source, R.id.rv_remediation3, "field 'rvCheckItem3'", RecyclerView.class);
        // Bound as an EditText, so the element with this id must be editable text, not a plain
        // TextView.
        target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
        target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
        target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
        target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for nulling its fields after this.target is
        // cleared.
        EquipmentInspectRecheckAddActivity target = this.target;
        // Calling unbind again hits this check and throws, so callers must unbind once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field releases the views; the activity must not touch them after
        // this point.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.ll1 = null;
        target.tvName = null;
        target.ll2 = null;
        target.tvBatch = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.recyclerView = null;
        target.layoutDate = null;
        target.textViewGrade = null;
        target.editTextGrade = null;
        target.layoutNumber = null;
        target.layoutMissing = null;
        target.layoutIshege = null;
        target.textViewFujiandate = null;
        target.layoutFujiandate = null;
        target.rvCheckItem = null;
        target.rvCheckItem2 = null;
        target.rvCheckItem3 = null;
        target.tvRemediationInfo = null;
        target.feederPhotoStar = null;
        target.textViewPhoto = null;
        target.mGridViewPhoto = null;

        // Detaching the listeners releases their reference to the activity; the stored views are
        // then dropped.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
    }
}
