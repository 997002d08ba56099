/*
 * Connects the dead-visit details screen's views to fields on VisitDeadDetailsActivity and wires
 * one click handler. The constructor looks up each id under a root view and assigns the result to
 * the matching activity field. For imageView_left it also keeps the raw view and installs a
 * debouncing listener that forwards clicks to the activity's onViewClicked. unbind reverses this:
 * it nulls every field, then removes that listener using the view kept in this binder.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

public class VisitDeadDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    private VisitDeadDetailsActivity target;

    /**
     * Holds the clicked view separately because unbind nulls target.imageViewLeft before it
     * detaches the listener and needs a reference that is still valid.
     */
    private View viewImageViewLeft;

    /**
     * The decor view is used as the root, so setContentView must already have run or the caption
     * lookup throws.
     */
    public VisitDeadDetailsActivity_ViewBinding(VisitDeadDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public VisitDeadDetailsActivity_ViewBinding(final VisitDeadDetailsActivity target, View source) {
        this.target = target;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // The untyped lookup is used because the plain View is needed for storing and for
        // setOnClickListener. The message names both the field and the method, so a missing
        // imageView_left is reported as breaking both.
        View view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        // The type check happens here, apart from the lookup. A view at that id that is not an
        // ImageView fails now, even though the listener does not need the type.
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        viewImageViewLeft = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one. A quick
        // double tap on the left image therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onViewClicked can tell its source by id.
                // In this binding only imageView_left is wired, so other views never reach it from
                // here.
                target.onViewClicked(v);
            }
        });
        // The cut-picture and edit images are bound as fields only. Any click handling for them is
        // set elsewhere, not by this binding.
        target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
        target.imageViewEdit = Utils.findRequiredViewAsType(source, R.id.imageView_edit, "field 'imageViewEdit'", ImageView.class);
        // Most rows are bound as a caption TextView paired with a value TextView, for example
        // factory code with factory value and death code with death code value.
        target.textViewContentFactoryCode = Utils.findRequiredViewAsType(source, R.id.textView_content_factory_code, "field 'textViewContentFactoryCode'", TextView.class);
        target.textViewContentFactoryValue = Utils.findRequiredViewAsType(source, R.id.textView_content_factory_value, "field 'textViewContentFactoryValue'", TextView.class);
        target.textViewContentDeathCode = Utils.findRequiredViewAsType(source, R.id.textView_content_death_code, "field 'textViewContentDeathCode'", TextView.class);
        target.textViewContentDeathCodeValue = Utils.findRequiredViewAsType(source, R.id.textView_content_death_code_value, "field 'textViewContentDeathCodeValue'", TextView.class);
        target.textViewContentFeedAge = Utils.findRequiredViewAsType(source, R.id.textView_content_feed_age, "field 'textViewContentFeedAge'", TextView.class);
        target.textViewContentFeedAgeValue = Utils.findRequiredViewAsType(source, R.id.textView_content_feed_age_value, "field 'textViewContentFeedAgeValue'", TextView.class);
        target.textViewContentSiweiAge = Utils.findRequiredViewAsType(source, R.id.textView_content_siwei_age, "field 'textViewContentSiweiAge'", TextView.class);
        target.textViewContentSiweiAgeValue = Utils.findRequiredViewAsType(source, R.id.textView_content_siwei_age_value, "field 'textViewContentSiweiAgeValue'", TextView.class);
        target.textViewContentNumber = Utils.findRequiredViewAsType(source, R.id.textView_content_number, "field 'textViewContentNumber'", TextView.class);
        target.textViewContentNumberValue = Utils.findRequiredViewAsType(source, R.id.textView_content_number_value, "field 'textViewContentNumberValue'", TextView.class);
        target.textViewContentCause = Utils.findRequiredViewAsType(source, R.id.textView_content_cause, "field 'textViewContentCause'", TextView.class);
        target.textViewContentCauseValue = Utils.findRequiredViewAsType(source, R.id.textView_content_cause_value, "field 'textViewContentCauseValue'", TextView.class);
        target.textViewContentDeal = Utils.findRequiredViewAsType(source, R.id.textView_content_deal, "field 'textViewContentDeal'", TextView.class);
        target.textViewContentDealValue = Utils.findRequiredViewAsType(source, R.id.textView_content_deal_value, "field 'textViewContentDealValue'", TextView.class);
        // The insurance block binds its caption, value and LinearLayout container. The container
        // gives the activity one view for the whole row.
        target.textViewContentIsinsuranceTv = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_tv, "field 'textViewContentIsinsuranceTv'", TextView.class);
        target.textViewContentIsinsurance = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance, "field 'textViewContentIsinsurance'", TextView.class);
        target.llIsinsurance = Utils.findRequiredViewAsType(source, R.id.ll_isinsurance, "field 'llIsinsurance'", LinearLayout.class);
        // The photo grids use the custom NoScrollGridview class, and the XML must declare that
        // exact class at these ids.
        target.gridViewContentInsurancephoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_insurancephoto, "field 'gridViewContentInsurancephoto'", NoScrollGridview.class);
        target.layoutContentInsurancephoto = Utils.findRequiredViewAsType(source, R.id.layout_content_insurancephoto, "field 'layoutContentInsurancephoto'", LinearLayout.class);
        target.textViewContentRemark = Utils.findRequiredViewAsType(source, R.id.textView_content_remark, "field 'textViewContentRemark'", TextView.class);
        target.textViewContentRemarkValue = Utils.findRequiredViewAsType(source, R.id.textView_content_remark_value, "field 'textViewContentRemarkValue'", TextView.class);
        target.gridViewContentPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_photo, "field 'gridViewContentPhoto'", NoScrollGridview.class);
        target.layoutContentPhoto = Utils.findRequiredViewAsType(source, R.id.layout_content_photo, "field 'layoutContentPhoto'", LinearLayout.class);
        target.gridViewContentConfirmPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_confirm_photo, "field 'gridViewContentConfirmPhoto'", NoScrollGridview.class);
        target.layoutContentConfirmPhoto = Utils.findRequiredViewAsType(source, R.id.layout_content_confirm_photo, "field 'layoutContentConfirmPhoto'", LinearLayout.class);
        // The video thumbnail and its container are bound as two separate fields.
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.textViewContentDate = Utils.findRequiredViewAsType(source, R.id.textView_content_date, "field 'textViewContentDate'", TextView.class);
        target.textViewContentDstatus = Utils.findRequiredViewAsType(source, R.id.textView_content_dstatus, "field 'textViewContentDstatus'", TextView.class);
        target.textViewContentPici = Utils.findRequiredViewAsType(source, R.id.textView_content_pici, "field 'textViewContentPici'", TextView.class);
        // scrollView is the only ScrollView bound here; a different class at R.id.scrollView makes
        // the cast fail.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Later rows follow the same pattern, each binding its text views together with a row
        // container (llDeadAllnum, llInspection, llIsinsuranceNumber).
        target.textViewContentDeadAllnumberValue = Utils.findRequiredViewAsType(source, R.id.textView_content_dead_allnumber_value, "field 'textViewContentDeadAllnumberValue'", TextView.class);
        target.llDeadAllnum = Utils.findRequiredViewAsType(source, R.id.ll_dead_allnum, "field 'llDeadAllnum'", LinearLayout.class);
        target.textViewContentInspectionTv = Utils.findRequiredViewAsType(source, R.id.textView_content_inspection_tv, "field 'textViewContentInspectionTv'", TextView.class);
        target.textViewContentInspection = Utils.findRequiredViewAsType(source, R.id.textView_content_inspection, "field 'textViewContentInspection'", TextView.class);
        target.llInspection = Utils.findRequiredViewAsType(source, R.id.ll_inspection, "field 'llInspection'", LinearLayout.class);
        target.textViewContentDeadrateValue = Utils.findRequiredViewAsType(source, R.id.textView_content_deadrate_value, "field 'textViewContentDeadrateValue'", TextView.class);
        target.textViewContentIsinsuranceNumber = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_number, "field 'textViewContentIsinsuranceNumber'", TextView.class);
        target.textViewContentIsinsuranceNumberValue = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_number_value, "field 'textViewContentIsinsuranceNumberValue'", TextView.class);
        // This is the last lookup. If any lookup above throws, it and the fields after the failing
        // one stay unassigned, and the click listener on imageView_left is already in place.
        target.llIsinsuranceNumber = Utils.findRequiredViewAsType(source, R.id.ll_isinsurance_number, "field 'llIsinsuranceNumber'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing this.target first means a repeated unbind
        // throws here, before it would reach viewImageViewLeft, which by then is null.
        VisitDeadDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views; activity code
        // touching them after unbind gets a NullPointerException.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.imageViewCutpic = null;
        target.imageViewEdit = null;
        target.textViewContentFactoryCode = null;
        target.textViewContentFactoryValue = null;
        target.textViewContentDeathCode = null;
        target.textViewContentDeathCodeValue = null;
        target.textViewContentFeedAge = null;
        target.textViewContentFeedAgeValue = null;
        target.textViewContentSiweiAge = null;
        target.textViewContentSiweiAgeValue = null;
        target.textViewContentNumber = null;
        target.textViewContentNumberValue = null;
        target.textViewContentCause = null;
        target.textViewContentCauseValue = null;
        target.textViewContentDeal = null;
        target.textViewContentDealValue = null;
        target.textViewContentIsinsuranceTv = null;
        target.textViewContentIsinsurance = null;
        target.llIsinsurance = null;
        target.gridViewContentInsurancephoto = null;
        target.layoutContentInsurancephoto = null;
        target.textViewContentRemark = null;
        target.textViewContentRemarkValue = null;
        target.gridViewContentPhoto = null;
        target.layoutContentPhoto = null;
        target.gridViewContentConfirmPhoto = null;
        target.layoutContentConfirmPhoto = null;
        target.imgVideo = null;
        target.layoutVideo = null;
        target.layoutContent = null;
        target.textViewContentDate = null;
        target.textViewContentDstatus = null;
        target.textViewContentPici = null;
        target.scrollView = null;
        target.textViewContentDeadAllnumberValue = null;
        target.llDeadAllnum = null;
        target.textViewContentInspectionTv = null;
        target.textViewContentInspection = null;
        target.llInspection = null;
        target.textViewContentDeadrateValue = null;
        target.textViewContentIsinsuranceNumber = null;
        target.textViewContentIsinsuranceNumberValue = null;
        target.llIsinsuranceNumber = null;

        // The anonymous listener captured the activity, so leaving it on the view would keep the
        // activity reachable through the view. It is removed through the stored view because
        // target.imageViewLeft is already null.
        viewImageViewLeft.setOnClickListener(null);
        // Dropping the stored view lets this binder release the last view it held.
        viewImageViewLeft = null;
    }
}
