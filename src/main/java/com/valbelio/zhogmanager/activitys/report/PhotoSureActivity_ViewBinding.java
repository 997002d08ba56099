/*
 * Binds PhotoSureActivity's view fields to the views with matching ids and clears those fields
 * again on unbind.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class PhotoSureActivity_ViewBinding implements Unbinder {
  private PhotoSureActivity target;

  public PhotoSureActivity_ViewBinding(PhotoSureActivity target) {
    // Searches for the views inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoSureActivity_ViewBinding(PhotoSureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.tvNoSure = Utils.findRequiredViewAsType(source, R.id.tv_no_sure, "field 'tvNoSure'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv_show, "field 'lvShow'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhotoSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.tvNoSure = null;
    target.tvSure = null;
    target.lvShow = null;
    target.refresh = null;
  }
}
