/*
 * Attaches the views of ContractChartListActivity's screen to the activity's fields and routes
 * clicks on the back and cut-picture images to its onViewClicked. The constructor looks each view
 * up under a root view, stores it on the target, and keeps the two clickable views in fields so
 * unbind can detach their listeners later. unbind reverses this: it nulls every bound field and
 * removes both listeners, and it may run only once per binding.
 */
package com.valbelio.zhogmanager.activitys.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valbelio.zhogmanager.R;

public class ContractChartListActivity_ViewBinding implements Unbinder {
    private ContractChartListActivity target;

    private View view7f08020a;
    private View view7f0801e1;

    public ContractChartListActivity_ViewBinding(ContractChartListActivity target) {
        // The activity's decor view is used as the search root, so the activity's content view
        // must already be set before this constructor runs, or the required lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public ContractChartListActivity_ViewBinding(final ContractChartListActivity target, View source) {
        this.target = target;

        View view;
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // findRequiredView throws if the id is absent under source, so a layout missing any of
        // these ids fails here rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        // Kept so unbind can remove the listener, which otherwise holds target through the
        // anonymous class.
        view7f08020a = view;
        // Both images share one handler, so onViewClicked must tell them apart by the clicked
        // view's id; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_cutpic, "field 'imageViewCutpic' and method 'onViewClicked'");
        target.imageViewCutpic = Utils.castView(view, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
        view7f0801e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShangmiaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangmiaoriqi, "field 'tvShangmiaoriqi'", TextView.class);
        target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
        target.tvCunlan = Utils.findRequiredViewAsType(source, R.id.tv_cunlan, "field 'tvCunlan'", TextView.class);
        target.tvSitao = Utils.findRequiredViewAsType(source, R.id.tv_sitao, "field 'tvSitao'", TextView.class);
        target.tvChenghuoolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuoolv, "field 'tvChenghuoolv'", TextView.class);
        target.tvToujunyaofei = Utils.findRequiredViewAsType(source, R.id.tv_toujunyaofei, "field 'tvToujunyaofei'", TextView.class);
        target.tvToujunyongliao = Utils.findRequiredViewAsType(source, R.id.tv_toujunyongliao, "field 'tvToujunyongliao'", TextView.class);
        target.mLineChar1 = Utils.findRequiredViewAsType(source, R.id.mLineChar1, "field 'mLineChar1'", LineChart.class);
        target.mLineChar2 = Utils.findRequiredViewAsType(source, R.id.mLineChar2, "field 'mLineChar2'", LineChart.class);
        target.mLineChar3 = Utils.findRequiredViewAsType(source, R.id.mLineChar3, "field 'mLineChar3'", LineChart.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ContractChartListActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding stops holding the activity even if a later
        // step fails.
        this.target = null;
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.imageViewCutpic = null;
        target.tvShangmiaoriqi = null;
        target.tvSiweiriling = null;
        target.tvCunlan = null;
        target.tvSitao = null;
        target.tvChenghuoolv = null;
        target.tvToujunyaofei = null;
        target.tvToujunyongliao = null;
        target.mLineChar1 = null;
        target.mLineChar2 = null;
        target.mLineChar3 = null;
        target.scrollView = null;

        // Listeners are removed only after the fields are cleared; these references are separate
        // from target's fields, so nulling target.imageViewLeft does not detach the click handler.
        view7f08020a.setOnClickListener(null);
        view7f08020a = null;
        view7f0801e1.setOnClickListener(null);
        view7f0801e1 = null;
    }
}
