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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

/**
 * Binds the farm board fragment's views and routes the two tab captions and the search icon to
 * onViewClicked.
 */
public class FarmBoardInFragment_ViewBinding implements Unbinder {
    private FarmBoardInFragment target;

    private View view2131296001;
    private View view2131296002;
    private View view2131296003;

    @UiThread
    public FarmBoardInFragment_ViewBinding(final FarmBoardInFragment target, View source) {
        this.target = target;

        View view;
        target.rvFarmboard = Utils.findRequiredViewAsType(source, R.id.rv_farmboard, "field 'rvFarmboard'", RecyclerView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_unfinished, "field 'tvUnfinished' and method 'onViewClicked'");
        target.tvUnfinished = Utils.castView(view, R.id.tv_unfinished, "field 'tvUnfinished'", TextView.class);
        view2131296001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onViewClicked'");
        target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
        view2131296002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvFarmboard1 = Utils.findRequiredViewAsType(source, R.id.rv_farmboard1, "field 'rvFarmboard1'", RecyclerView.class);
        target.refresh1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'refresh1'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        view2131296003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FarmBoardInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFarmboard = null;
        target.llSearch = null;
        target.mRefresh = null;
        target.tvUnfinished = null;
        target.tvFinished = null;
        target.rvFarmboard1 = null;
        target.refresh1 = null;
        target.imgSearch = null;
        target.etName = null;

        view2131296001.setOnClickListener(null);
        view2131296001 = null;
        view2131296002.setOnClickListener(null);
        view2131296002 = null;
        view2131296003.setOnClickListener(null);
        view2131296003 = null;
    }
}
