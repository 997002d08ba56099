/*
 * Connects AllFragment's view fields to the views of its inflated layout and later releases them.
 * The constructor looks up each id in the source view and assigns it, cast to the field's type, to
 * the matching package-visible field. ButterKnife.bind in AllFragment creates this object and
 * returns it as the Unbinder. onDestroyView then calls unbind once, which clears every field.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valbelio.zhogmanager.R;

public class AllFragment_ViewBinding implements Unbinder {
    private AllFragment target;

    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has a different type,
        // naming the field in the message, so a layout mismatch fails at bind time.
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvOrganize = Utils.findRequiredViewAsType(source, R.id.tv_organize, "field 'tvOrganize'", TextView.class);
        target.llOrganize = Utils.findRequiredViewAsType(source, R.id.ll_organize, "field 'llOrganize'", LinearLayout.class);
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    }

    @Override
    public void unbind() {
        AllFragment target = this.target;
        // A second unbind throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is set to null before the fields are cleared, so this binding no longer holds
        // a reference to the fragment.
        this.target = null;

        target.viewpagertab = null;
        target.viewpager = null;
        target.tvOrganize = null;
        target.llOrganize = null;
        target.textViewCaption = null;
        target.tvWarning = null;
        target.imgFilter = null;
    }
}
