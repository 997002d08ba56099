/*
 * Binds the seven @BindView fields of MarginInfoReportSearchLYActivity to their views by id, and
 * clears them on unbind.
 */
package com.valbelio.zhogmanager.activitys.report;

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

public class MarginInfoReportSearchLYActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MarginInfoReportSearchLYActivity target;

  public MarginInfoReportSearchLYActivity_ViewBinding(MarginInfoReportSearchLYActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MarginInfoReportSearchLYActivity_ViewBinding(MarginInfoReportSearchLYActivity target,
      View source) {
    this.target = target;

    // Each lookup is required and typed; the description string goes into the error raised when a
    // view is missing or has another type.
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
    MarginInfoReportSearchLYActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder no longer holds the
    // activity.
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
