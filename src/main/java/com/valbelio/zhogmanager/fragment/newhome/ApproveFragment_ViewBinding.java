/*
 * Binds the views that ApproveFragment uses. The constructor finds the list and the empty-state
 * text in the inflated view and assigns them to the fragment's fields. unbind clears both fields
 * and can run only once.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollListview;

public class ApproveFragment_ViewBinding implements Unbinder {
    private ApproveFragment target;

    @UiThread
    public ApproveFragment_ViewBinding(ApproveFragment target, View source) {
        this.target = target;

        target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvShow'", NoScrollListview.class);
        target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ApproveFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The nulled fields are how ApproveFragment detects that its view is gone.
        target.lvShow = null;
        target.tvNodate = null;
    }
}
