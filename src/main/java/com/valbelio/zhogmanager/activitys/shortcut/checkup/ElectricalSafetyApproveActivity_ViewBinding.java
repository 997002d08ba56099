/*
 * Looks up the views of ElectricalSafetyApproveActivity's layout by id, casts them and stores them
 * on the activity. Only two views are clickable: the left image and the submit button, both sent
 * to the activity's onViewClicked. The rest, including two RecyclerViews, four photo grids and two
 * EditTexts, are bound for the activity to fill or read. Field order in unbind mirrors the
 * constructor, and unbind fails if it is called a second time.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

public class ElectricalSafetyApproveActivity_ViewBinding implements Unbinder {
    private ElectricalSafetyApproveActivity target;

    private View view2131296778;
    private View view2131296376;

    /**
     * The decor view is the search root, so the layout must be in place before construction.
     */
    public ElectricalSafetyApproveActivity_ViewBinding(ElectricalSafetyApproveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws on a missing or wrongly typed view. A failure midway leaves only
     * the earlier fields bound.
     */
    public ElectricalSafetyApproveActivity_ViewBinding(final ElectricalSafetyApproveActivity target, View source) {
        this.target = target;

        View view;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // The left image's listener forwards to the same handler as the submit button, so the
        // handler must check the clicked view.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        target.imgStatusLogo = Utils.findRequiredViewAsType(source, R.id.img_status_logo, "field 'imgStatusLogo'", ImageView.class);
        target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
        // The video images here get no listener. They are bound only as ImageViews for the
        // activity to set up.
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.gridViewPhoto2 = Utils.findRequiredViewAsType(source, R.id.gridView_photo2, "field 'gridViewPhoto2'", NoScrollGridview.class);
        target.imgVideo2 = Utils.findRequiredViewAsType(source, R.id.img_video2, "field 'imgVideo2'", ImageView.class);
        target.gridViewPhoto3 = Utils.findRequiredViewAsType(source, R.id.gridView_photo3, "field 'gridViewPhoto3'", NoScrollGridview.class);
        target.gridViewPhoto4 = Utils.findRequiredViewAsType(source, R.id.gridView_photo4, "field 'gridViewPhoto4'", NoScrollGridview.class);
        // Both the remark and the approval-note fields must be EditText views in this layout, so
        // the activity can read input from them. A TextView there would make the cast throw.
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
        target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        view2131296376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        target.llDuandianVideo = Utils.findRequiredViewAsType(source, R.id.ll_duandian_video, "field 'llDuandianVideo'", LinearLayout.class);
        target.llFadianVideo = Utils.findRequiredViewAsType(source, R.id.ll_fadian_video, "field 'llFadianVideo'", LinearLayout.class);
        // The two RecyclerViews, rvRemediation and rvRecord, are only bound here. Adapters and
        // layout managers are left to the activity.
        target.rvRemediation = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvRemediation'", RecyclerView.class);
        target.llRemediation = Utils.findRequiredViewAsType(source, R.id.ll_remediation, "field 'llRemediation'", LinearLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
        target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.tvHegeValue = Utils.findRequiredViewAsType(source, R.id.tv_hege_value, "field 'tvHegeValue'", TextView.class);
        target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
    }

    @Override
    public void unbind() {
        ElectricalSafetyApproveActivity target = this.target;
        // Guards against unbinding twice, which would otherwise fail on the already-cleared
        // listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.tvDate = null;
        target.tvName = null;
        target.tvBatch = null;
        target.imgStatusLogo = null;
        target.gridViewPhoto = null;
        target.imgVideo = null;
        target.gridViewPhoto2 = null;
        target.imgVideo2 = null;
        target.gridViewPhoto3 = null;
        target.gridViewPhoto4 = null;
        target.tvRemark = null;
        target.tvShenpishuoming = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.llDuandianVideo = null;
        target.llFadianVideo = null;
        target.rvRemediation = null;
        target.llRemediation = null;
        target.tvInfo = null;
        target.tvZhidanren = null;
        target.tvShenheren = null;
        target.rvRecord = null;
        target.tvHegeValue = null;
        target.imgDown = null;

        // Removing the two listeners drops their captured reference to target. These are the only
        // listeners set by the constructor.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
    }
}
