/*
 * Connects VetInspectAddActivity's view fields to views found by id in its layout, and clears them
 * again through ButterKnife's Unbinder contract. The constructor looks up each required view under
 * one root view and casts it to the field's type. It gives the left image and the submit button
 * debounced click listeners that both forward to the activity's single onViewClicked handler. It
 * keeps those two views so unbind can detach their listeners. unbind may run only once, and
 * afterwards every bound field of the activity is null.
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

public class VetInspectAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null here marks the bindings as already
     * cleared.
     */
    private VetInspectAddActivity target;

    /**
     * Stored apart from the activity's fields so unbind can still reach these views after it has
     * nulled those fields.
     */
    private View imageViewLeftView;
    private View buttonSubmitView;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window; the content view must already be set, or the first required lookup fails.
     */
    public VetInspectAddActivity_ViewBinding(VetInspectAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VetInspectAddActivity_ViewBinding(final VetInspectAddActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException quoting the description string if
        // the id is absent under source, and the typed variants also fail if the view is of
        // another class.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // Fetched as a plain View first, so one instance is cast into the field, saved for unbind
        // and given the click listener.
        View viewImageViewLeft = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(viewImageViewLeft, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        imageViewLeftView = viewImageViewLeft;
        // Debouncing folds a quick burst of taps into one call, and the handler gets the clicked
        // view, so onViewClicked must tell the left image from the submit button by that view.
        viewImageViewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
        target.textViewGrade = Utils.findRequiredViewAsType(source, R.id.textView_grade, "field 'textViewGrade'", TextView.class);
        target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editText_grade, "field 'editTextGrade'", EditText.class);
        target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", EditLatout.class);
        target.layoutMissing = Utils.findRequiredViewAsType(source, R.id.layout_missing, "field 'layoutMissing'", TextLatout.class);
        target.layoutIshege = Utils.findRequiredViewAsType(source, R.id.layout_ishege, "field 'layoutIshege'", TextLatout.class);
        //隐患整改表格
        target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
        target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
        target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
        target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
        target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
        // Same pattern as the left image: cast into the field, saved for unbind and routed to the
        // shared onViewClicked handler.
        View viewButtonSubmit = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(viewButtonSubmit, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        buttonSubmitView = viewButtonSubmit;
        viewButtonSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        //主动监督抽查的复查时间
        target.layoutFujiandate = Utils.findRequiredViewAsType(source, R.id.layout_fujiandate, "field 'layoutFujiandate'", TextLatout.class);
    }
    @Override
    public void unbind() {
        // Nulling this.target before the resets makes a second unbind call fail at the check below
        // instead of running twice.
        VetInspectAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every bound reference lets the activity's views be collected once the activity
        // no longer shows them.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.layoutDate = null;
        target.layoutFeederName = null;
        target.layoutContract = null;
        target.textViewGrade = null;
        target.editTextGrade = null;
        target.layoutNumber = null;
        target.layoutMissing = null;
        target.layoutIshege = null;
        target.rvCheckItem = null;
        target.tvRemediationInfo = null;
        target.feederPhotoStar = null;
        target.textViewPhoto = null;
        target.mGridViewPhoto = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.layoutFujiandate = null;

        // Listeners are removed through the saved views because the matching activity fields were
        // set to null just above.
        imageViewLeftView.setOnClickListener(null);
        imageViewLeftView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
    }
}
