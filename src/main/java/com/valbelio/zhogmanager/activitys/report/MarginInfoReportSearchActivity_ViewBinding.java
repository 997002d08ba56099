/*
 * Connects the seven @BindView fields of MarginInfoReportSearchActivity to their views and clears
 * them again. The constructor looks up each view by id in the source view and stores it in the
 * matching field. unbind drops the activity reference and nulls the same fields, and may be called
 * only once.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;

public class MarginInfoReportSearchActivity_ViewBinding implements Unbinder {
    private MarginInfoReportSearchActivity target;

    @UiThread
    public MarginInfoReportSearchActivity_ViewBinding(MarginInfoReportSearchActivity target) {
        // Uses the window's decor view as the source, so the content layout must already be set
        // when binding; the activity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarginInfoReportSearchActivity_ViewBinding(MarginInfoReportSearchActivity target, View source) {
        this.target = target;

        // Fails when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
        target.edittextFeederName = Utils.findRequiredViewAsType(source, R.id.edittext_feeder_name, "field 'edittextFeederName'", EditText.class);
        target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageSearch'", ImageView.class);
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", EditLatout.class);
        target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    }

    @Override
    public void unbind() {
        MarginInfoReportSearchActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.layoutCaption = null;
        target.edittextFeederName = null;
        target.imageSearch = null;
        target.layoutFeederName = null;
        target.lvData = null;
    }
}
