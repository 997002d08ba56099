/*
 * Looks up the views of a PigStateAddActivity form and stores them in the activity's fields,
 * including custom TextLatout rows and a NoScrollGridview for photos. Clicks on the back image,
 * the submit button and the ll_isHaveAn row are routed to the activity's onViewClicked. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor does
 * the work against any source view. unbind reverses the binding once: it nulls every field,
 * detaches the three listeners, and throws if called again.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class PigStateAddActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. This null is what lets unbind reject a repeated call.
     */
    private PigStateAddActivity target;

    /**
     * The three clickable views, kept so their listeners can be removed even after the activity's
     * own fields are cleared.
     */
    private View imageViewLeftView;
    private View buttonSubmitView;
    private View llIsHaveAnView;

    public PigStateAddActivity_ViewBinding(PigStateAddActivity activity) {
        // The activity's content view must be in place before this runs, because every lookup is
        // required and searches from the decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public PigStateAddActivity_ViewBinding(final PigStateAddActivity target, View source) {
        this.target = target;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // A single lookup is shared by the cast into the field, the click listener and the
        // reference saved for unbind.
        View localView = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(localView, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        this.imageViewLeftView = localView;
        // Shares one handler with the other clickable views. The debouncing listener ignores a
        // burst of taps so a single press does not run onViewClicked twice.
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
        // The cast checks the runtime class, so the layout must place a TextLatout or a subclass
        // at this id. A plain layout there would throw during binding.
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
        // Bound as an EditText. Changing the widget type in the layout without changing the field
        // type makes the cast throw.
        target.tvRemediationInfo = Utils.findRequiredViewAsType(source, R.id.tv_remediation_info, "field 'tvRemediationInfo'", EditText.class);
        target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
        target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
        // The photo grid is cast to the custom NoScrollGridview type, so the layout must declare
        // that class at gridView_photo.
        target.mGridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'mGridViewPhoto'", NoScrollGridview.class);
        localView = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(localView, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        this.buttonSubmitView = localView;
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.etIntervaltime = Utils.findRequiredViewAsType(source, R.id.et_intervaltime, "field 'etIntervaltime'", EditText.class);
        target.etFengjinum = Utils.findRequiredViewAsType(source, R.id.et_fengjinum, "field 'etFengjinum'", EditText.class);
        target.etFengjitime = Utils.findRequiredViewAsType(source, R.id.et_fengjitime, "field 'etFengjitime'", EditText.class);
        target.etStaytime = Utils.findRequiredViewAsType(source, R.id.et_staytime, "field 'etStaytime'", EditText.class);
        target.tvIsHaveAn = Utils.findRequiredViewAsType(source, R.id.tv_isHaveAn, "field 'tvIsHaveAn'", TextView.class);
        // The whole LinearLayout row is clickable, not just the text view inside it, so a tap
        // anywhere in the row reaches onViewClicked.
        localView = Utils.findRequiredView(source, R.id.ll_isHaveAn, "field 'llIsHaveAn' and method 'onViewClicked'");
        target.llIsHaveAn = Utils.castView(localView, R.id.ll_isHaveAn, "field 'llIsHaveAn'", LinearLayout.class);
        this.llIsHaveAnView = localView;
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining form inputs are plain EditText lookups with no listeners, so unbind only
        // nulls them.
        target.etFengjichangkaishuliang = Utils.findRequiredViewAsType(source, R.id.et_fengjichangkaishuliang, "field 'etFengjichangkaishuliang'", EditText.class);
        target.etBaowenxiangwendu = Utils.findRequiredViewAsType(source, R.id.et_baowenxiangwendu, "field 'etBaowenxiangwendu'", EditText.class);
        target.etLanshewendu = Utils.findRequiredViewAsType(source, R.id.et_lanshewendu, "field 'etLanshewendu'", EditText.class);
    }

    @Override
    public void unbind() {
        PigStateAddActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail later on the nulled listener
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity holds no view references after unbinding.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.textViewDate = null;
        target.layoutDate = null;
        target.textViewFeederName = null;
        target.layoutFeederName = null;
        target.layoutContract = null;
        target.tvRemediationInfo = null;
        target.feederPhotoStar = null;
        target.textViewPhoto = null;
        target.mGridViewPhoto = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.etIntervaltime = null;
        target.etFengjinum = null;
        target.etFengjitime = null;
        target.etStaytime = null;
        target.tvIsHaveAn = null;
        target.llIsHaveAn = null;
        target.etFengjichangkaishuliang = null;
        target.etBaowenxiangwendu = null;
        target.etLanshewendu = null;

        // Listeners are removed before the saved references are dropped. Without this, the views
        // would keep the activity reachable through the anonymous click handlers.
        this.imageViewLeftView.setOnClickListener(null);
        this.imageViewLeftView = null;
        this.buttonSubmitView.setOnClickListener(null);
        this.buttonSubmitView = null;
        this.llIsHaveAnView.setOnClickListener(null);
        this.llIsHaveAnView = null;
    }
}
