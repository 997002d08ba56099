/*
 * Connects AiotAllActivity's eight annotated view fields to the views in its layout and clears
 * them again. The one-argument constructor searches from the window's decor view; the two-argument
 * one accepts any root view. unbind nulls every field and may run only once.
 */
package com.valbelio.zhogmanager.aiot;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valbelio.zhogmanager.R;

public class AiotAllActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private AiotAllActivity target;

  @UiThread
  public AiotAllActivity_ViewBinding(AiotAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiotAllActivity_ViewBinding(AiotAllActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tvOrganize = Utils.findRequiredViewAsType(source, R.id.tv_organize, "field 'tvOrganize'", TextView.class);
    target.llOrganize = Utils.findRequiredViewAsType(source, R.id.ll_organize, "field 'llOrganize'", LinearLayout.class);
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    AiotAllActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrganize = null;
    target.llOrganize = null;
    target.textViewCaption = null;
    target.tvWarning = null;
    target.imgFilter = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.ivBack = null;
  }
}
