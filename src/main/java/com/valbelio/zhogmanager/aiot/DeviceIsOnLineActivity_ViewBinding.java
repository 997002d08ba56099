/*
 * Fills DeviceIsOnLineActivity's five annotated view fields from its layout and nulls them on
 * unbind. The single-argument constructor searches from the window's decor view.
 */
package com.valbelio.zhogmanager.aiot;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valbelio.zhogmanager.R;

public class DeviceIsOnLineActivity_ViewBinding implements Unbinder {
  private DeviceIsOnLineActivity target;

  @UiThread
  public DeviceIsOnLineActivity_ViewBinding(DeviceIsOnLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceIsOnLineActivity_ViewBinding(DeviceIsOnLineActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes the lookup throw, and the error names the
    // quoted field.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceIsOnLineActivity target = this.target;
    // target doubles as the bound flag, so unbind works once and throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.viewpagertab = null;
    target.viewpager = null;
    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.layoutCaption = null;
  }
}
