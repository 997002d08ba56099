/*
 * Binds CamAlarmActivity's seven view fields: ButterKnife.bind(this) in the activity creates this
 * class, and the constructors look each id up in the window's decor view or a given root view and
 * cast it to the field's type. unbind() sets those fields and the stored target to null, so a
 * second call throws IllegalStateException.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class CamAlarmActivity_ViewBinding implements Unbinder {
  private CamAlarmActivity target;

  @UiThread
  public CamAlarmActivity_ViewBinding(CamAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamAlarmActivity_ViewBinding(CamAlarmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops one of these ids fails as soon as the activity binds.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv_show, "field 'lvShow'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNoSure = Utils.findRequiredViewAsType(source, R.id.tv_no_sure, "field 'tvNoSure'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CamAlarmActivity target = this.target;
    // A null target is the only sign that the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.lvShow = null;
    target.refresh = null;
    target.tvNoSure = null;
    target.tvSure = null;
  }
}
