/*
 * Attaches the views of a VisitDeadDetailsRemindActivity's layout to that activity's fields and
 * sends clicks on the left image to its onViewClicked method. The constructor finds each view by
 * resource id under a root view, checks its type and stores it on the activity. The click listener
 * is set on that same left image view. unbind later sets every one of those fields to null and
 * removes the listener. The binding keeps the activity and the clicked view between the two calls,
 * and unbind can succeed only once per instance.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

/**
 * Returned as an Unbinder, so the holder only needs to keep this object and call unbind when the
 * activity's views are no longer used.
 */
public class VisitDeadDetailsRemindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it back to null is how a second unbind call
   * detects that the bindings were already cleared.
   */
  private VisitDeadDetailsRemindActivity target;

  /**
   * Holds the left image view separately from target.imageViewLeft so that unbind can still reach
   * it after the activity's fields have been set to null.
   */
  private View imageViewLeftView;

  /**
   * Searches the whole window by using its decor view as the root. It must run after the
   * activity's content view is set, otherwise the required lookups below find nothing and throw.
   */
  public VisitDeadDetailsRemindActivity_ViewBinding(VisitDeadDetailsRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another class throws, naming the field from
   * the description string. Binding therefore stops at the first layout mismatch, and the fields
   * bound before it stay assigned.
   */
  public VisitDeadDetailsRemindActivity_ViewBinding(final VisitDeadDetailsRemindActivity target,
      View source) {
    this.target = target;

    // A single local is reused because only the left image needs both a field and a listener.
    // Every other view is assigned straight to its field.
    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // The description mentions both the field and the method because this one view serves both.
    // The error message then says what depended on the id.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    // Casting is a separate step because the untyped view is also needed for the listener and for
    // imageViewLeftView.
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // The debouncing listener drops a click that follows another before the first has been
    // handled. Rapid taps on the left image therefore produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so onViewClicked can read its id. Here that is always the left
        // image.
        target.onViewClicked(clickedView);
      }
    });
    // From here on, views are only stored on fields with no listeners. Their order does not
    // matter, because each lookup is independent of the others.
    target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
    target.imageViewEdit = Utils.findRequiredViewAsType(source, R.id.imageView_edit, "field 'imageViewEdit'", ImageView.class);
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
    target.textViewContentIsinsuranceTv = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_tv, "field 'textViewContentIsinsuranceTv'", TextView.class);
    target.textViewContentIsinsurance = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance, "field 'textViewContentIsinsurance'", TextView.class);
    target.llIsinsurance = Utils.findRequiredViewAsType(source, R.id.ll_isinsurance, "field 'llIsinsurance'", LinearLayout.class);
    // The id must resolve to a NoScrollGridview instance, not just any grid. A plain GridView in
    // the layout would fail this type check.
    target.gridViewContentInsurancephoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_insurancephoto, "field 'gridViewContentInsurancephoto'", NoScrollGridview.class);
    target.layoutContentInsurancephoto = Utils.findRequiredViewAsType(source, R.id.layout_content_insurancephoto, "field 'layoutContentInsurancephoto'", LinearLayout.class);
    target.textViewContentRemark = Utils.findRequiredViewAsType(source, R.id.textView_content_remark, "field 'textViewContentRemark'", TextView.class);
    target.textViewContentRemarkValue = Utils.findRequiredViewAsType(source, R.id.textView_content_remark_value, "field 'textViewContentRemarkValue'", TextView.class);
    // Each photo section has a grid and an enclosing layout bound separately. The activity can
    // then fill the grid and show or hide the whole section on its own.
    target.gridViewContentPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_photo, "field 'gridViewContentPhoto'", NoScrollGridview.class);
    target.layoutContentPhoto = Utils.findRequiredViewAsType(source, R.id.layout_content_photo, "field 'layoutContentPhoto'", LinearLayout.class);
    target.gridViewContentConfirmPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_content_confirm_photo, "field 'gridViewContentConfirmPhoto'", NoScrollGridview.class);
    target.layoutContentConfirmPhoto = Utils.findRequiredViewAsType(source, R.id.layout_content_confirm_photo, "field 'layoutContentConfirmPhoto'", LinearLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.textViewContentDate = Utils.findRequiredViewAsType(source, R.id.textView_content_date, "field 'textViewContentDate'", TextView.class);
    target.textViewContentDstatus = Utils.findRequiredViewAsType(source, R.id.textView_content_dstatus, "field 'textViewContentDstatus'", TextView.class);
    target.textViewContentPici = Utils.findRequiredViewAsType(source, R.id.textView_content_pici, "field 'textViewContentPici'", TextView.class);
    target.textViewContentDeadAllnumberValue = Utils.findRequiredViewAsType(source, R.id.textView_content_dead_allnumber_value, "field 'textViewContentDeadAllnumberValue'", TextView.class);
    target.llDeadAllnum = Utils.findRequiredViewAsType(source, R.id.ll_dead_allnum, "field 'llDeadAllnum'", LinearLayout.class);
    target.textViewContentInspectionTv = Utils.findRequiredViewAsType(source, R.id.textView_content_inspection_tv, "field 'textViewContentInspectionTv'", TextView.class);
    target.textViewContentInspection = Utils.findRequiredViewAsType(source, R.id.textView_content_inspection, "field 'textViewContentInspection'", TextView.class);
    target.llInspection = Utils.findRequiredViewAsType(source, R.id.ll_inspection, "field 'llInspection'", LinearLayout.class);
    target.textViewContentDeadrateValue = Utils.findRequiredViewAsType(source, R.id.textView_content_deadrate_value, "field 'textViewContentDeadrateValue'", TextView.class);
    target.textViewContentIsinsuranceNumber = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_number, "field 'textViewContentIsinsuranceNumber'", TextView.class);
    target.textViewContentIsinsuranceNumberValue = Utils.findRequiredViewAsType(source, R.id.textView_content_isinsurance_number_value, "field 'textViewContentIsinsuranceNumberValue'", TextView.class);
    target.llIsinsuranceNumber = Utils.findRequiredViewAsType(source, R.id.ll_isinsurance_number, "field 'llIsinsuranceNumber'", LinearLayout.class);
    // Bound alongside textViewContentDate and textViewContentDstatus, each with its own id. The
    // layout must contain both views of each pair.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDstatus = Utils.findRequiredViewAsType(source, R.id.tv_dstatus, "field 'tvDstatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the activity's fields can still be cleared after
    // this.target is set to null below.
    VisitDeadDetailsRemindActivity target = this.target;
    // A second call on the same binding throws instead of doing nothing. Callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer refers to the activity. A repeat
    // call is rejected even if clearing the fields were to fail partway.
    this.target = null;

    // The fields are set to null in the same order they were bound. Code in the activity that runs
    // after unbind sees null here, not the old views.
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
    target.textViewContentDeadAllnumberValue = null;
    target.llDeadAllnum = null;
    target.textViewContentInspectionTv = null;
    target.textViewContentInspection = null;
    target.llInspection = null;
    target.textViewContentDeadrateValue = null;
    target.textViewContentIsinsuranceNumber = null;
    target.textViewContentIsinsuranceNumberValue = null;
    target.llIsinsuranceNumber = null;
    target.tvDate = null;
    target.tvDstatus = null;

    // The listener is removed through the saved view because target.imageViewLeft is already null
    // at this point. This must happen before imageViewLeftView is cleared on the next line, or the
    // listener would stay attached.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
  }
}
