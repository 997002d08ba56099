/*
 * Copies views found in a root View into AiMonitorFragment's fields and clears them again on
 * unbind. The constructor fills all sixteen fields in one pass from source, and unbind nulls the
 * same fields; unbind can run only once per binding object.
 */
package com.valbelio.zhogmanager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;

public class AiMonitorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AiMonitorFragment target;

  /**
   * Each findRequiredView call throws if source holds no view with that id. The AsType variant
   * also throws if the view is of another class. So a layout missing any of these ids fails here
   * instead of leaving a null field, and the string argument names the field in that error.
   */
  public AiMonitorFragment_ViewBinding(AiMonitorFragment target, View source) {
    this.target = target;

    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.tvDeviceOnline = Utils.findRequiredViewAsType(source, R.id.tv_device_online, "field 'tvDeviceOnline'", TextView.class);
    target.linearLookOnlineDevice = Utils.findRequiredViewAsType(source, R.id.linear_look_online_device, "field 'linearLookOnlineDevice'", LinearLayout.class);
    target.tvDeviceOffline = Utils.findRequiredViewAsType(source, R.id.tv_device_offline, "field 'tvDeviceOffline'", TextView.class);
    target.linearLookOfflineDevice = Utils.findRequiredViewAsType(source, R.id.linear_look_offline_device, "field 'linearLookOfflineDevice'", LinearLayout.class);
    target.tvNoCl = Utils.findRequiredViewAsType(source, R.id.tv_no_cl, "field 'tvNoCl'", TextView.class);
    // vNoCl and vYesCl are bound as plain View with no cast, so a view of any type with these ids
    // is accepted.
    target.vNoCl = Utils.findRequiredView(source, R.id.v_no_cl, "field 'vNoCl'");
    target.linearNoCl = Utils.findRequiredViewAsType(source, R.id.linear_no_cl, "field 'linearNoCl'", LinearLayout.class);
    target.tvYesCl = Utils.findRequiredViewAsType(source, R.id.tv_yes_cl, "field 'tvYesCl'", TextView.class);
    target.vYesCl = Utils.findRequiredView(source, R.id.v_yes_cl, "field 'vYesCl'");
    target.linearYesCl = Utils.findRequiredViewAsType(source, R.id.linear_yes_cl, "field 'linearYesCl'", LinearLayout.class);
    target.linearOnline = Utils.findRequiredViewAsType(source, R.id.linear_online, "field 'linearOnline'", LinearLayout.class);
    target.linearOffline = Utils.findRequiredViewAsType(source, R.id.linear_offline, "field 'linearOffline'", LinearLayout.class);
    target.nlvWarning = Utils.findRequiredViewAsType(source, R.id.nlv_warning, "field 'nlvWarning'", NoScrollListview.class);
    target.ngvWaningNumber = Utils.findRequiredViewAsType(source, R.id.ngv_waning_number, "field 'ngvWaningNumber'", NoScrollGridview.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiMonitorFragment target = this.target;
    // A second unbind on the same object throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so it no longer holds them
    // once the view hierarchy is gone.
    target.textViewCaption = null;
    target.tvDeviceOnline = null;
    target.linearLookOnlineDevice = null;
    target.tvDeviceOffline = null;
    target.linearLookOfflineDevice = null;
    target.tvNoCl = null;
    target.vNoCl = null;
    target.linearNoCl = null;
    target.tvYesCl = null;
    target.vYesCl = null;
    target.linearYesCl = null;
    target.linearOnline = null;
    target.linearOffline = null;
    target.nlvWarning = null;
    target.ngvWaningNumber = null;
    target.refresh = null;
  }
}
