/*
 * Binds BreedBoardFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor finds each id under the given root and assigns the field, and it fails if
 * a required view is missing or has another type. unbind sets every field back to null and forgets
 * the target, so a second call throws. BreedBoardFragment gets it from ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valbelio.zhogmanager.R;

public class BreedBoardFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is how a repeated unbind is detected.
     */
    private BreedBoardFragment target;

    @UiThread
    public BreedBoardFragment_ViewBinding(BreedBoardFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the id is absent or
        // the view is not a RecyclerView.
        target.rvBreedboard = Utils.findRequiredViewAsType(source, R.id.rv_breedboard, "field 'rvBreedboard'", RecyclerView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.tvTopMonth = Utils.findRequiredViewAsType(source, R.id.tv_top_month, "field 'tvTopMonth'", TextView.class);
        target.tvCheckuptype = Utils.findRequiredViewAsType(source, R.id.tv_checkuptype, "field 'tvCheckuptype'", TextView.class);
        target.llCheckuptype = Utils.findRequiredViewAsType(source, R.id.ll_checkuptype, "field 'llCheckuptype'", LinearLayout.class);
        target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreedBoardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBreedboard = null;
        target.calendarView = null;
        target.calendarLayout = null;
        target.tvTopMonth = null;
        target.tvCheckuptype = null;
        target.llCheckuptype = null;
        target.tvSelectDate = null;
        target.etSearch = null;
        target.imgSearch = null;
        target.llSearch = null;
    }
}
