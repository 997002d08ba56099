/*
 * Looks up every view of ElectricalSafetyActivity's layout by id, casts each one to the type its
 * field expects, and stores it on the activity. Four views are clickable: the left image, the two
 * right images and the submit button. Each of them sends clicks to the activity's single
 * onViewClicked method and is also kept in a field here, so that unbind can detach its listener
 * later. The constructor must run after the layout is set, and unbind must run at most once. After
 * unbind, every bound field on the activity is null, so activity code that runs after it must not
 * touch those fields.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

public class ElectricalSafetyActivity_ViewBinding implements Unbinder {
    private ElectricalSafetyActivity target;

    private View view2131296778;
    private View view2131296808;
    private View view2131296809;
    private View view2131296376;

    /**
     * Searches from the window's decor view. Any id that is missing from the inflated layout makes
     * the matching lookup throw instead of leaving a null field.
     */
    public ElectricalSafetyActivity_ViewBinding(ElectricalSafetyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it. Lookups run in order, so a
     * failure partway leaves the fields bound before it set and the later ones unset.
     */
    public ElectricalSafetyActivity_ViewBinding(final ElectricalSafetyActivity target, View source) {
        this.target = target;

        View view;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // The local view is reused for each clickable view. Its value is copied into a field right
        // away, because the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The two right-hand images each get their own listener but call the same handler as the
        // left image. The activity must switch on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
        target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_right2, "field 'imageViewRight2' and method 'onViewClicked'");
        target.imageViewRight2 = Utils.castView(view, R.id.imageView_right2, "field 'imageViewRight2'", ImageView.class);
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views from here down to the remark field are only looked up and cast. They get no
        // listener, so this class never changes any of their state.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        target.tvHege = Utils.findRequiredViewAsType(source, R.id.tv_hege, "field 'tvHege'", TextView.class);
        target.tvShenpishuoming = Utils.findRequiredViewAsType(source, R.id.tv_shenpishuoming, "field 'tvShenpishuoming'", TextView.class);
        target.imgStatusLogo = Utils.findRequiredViewAsType(source, R.id.img_status_logo, "field 'imgStatusLogo'", ImageView.class);
        target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.gridViewPhoto2 = Utils.findRequiredViewAsType(source, R.id.gridView_photo2, "field 'gridViewPhoto2'", NoScrollGridview.class);
        target.imgVideo2 = Utils.findRequiredViewAsType(source, R.id.img_video2, "field 'imgVideo2'", ImageView.class);
        target.gridViewPhoto3 = Utils.findRequiredViewAsType(source, R.id.gridView_photo3, "field 'gridViewPhoto3'", NoScrollGridview.class);
        target.gridViewPhoto4 = Utils.findRequiredViewAsType(source, R.id.gridView_photo4, "field 'gridViewPhoto4'", NoScrollGridview.class);
        // tvRemark must be an EditText in the layout despite its prefix. A view of another type
        // makes the cast fail with an exception that names the field.
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        view2131296376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These non-clickable containers and views are bound only so the activity can show, hide
        // or fill them. Each one still has to exist in the layout.
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        target.llDuandianVideo = Utils.findRequiredViewAsType(source, R.id.ll_duandian_video, "field 'llDuandianVideo'", LinearLayout.class);
        target.llFadianVideo = Utils.findRequiredViewAsType(source, R.id.ll_fadian_video, "field 'llFadianVideo'", LinearLayout.class);
        target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvHegeInfo = Utils.findRequiredViewAsType(source, R.id.tv_hege_info, "field 'tvHegeInfo'", TextView.class);
        target.llHegeInfo = Utils.findRequiredViewAsType(source, R.id.ll_hege_info, "field 'llHegeInfo'", LinearLayout.class);
        target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
        target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    }

    @Override
    public void unbind() {
        ElectricalSafetyActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail on the listener fields
        // cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the views be collected even though the activity object still
        // exists.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.imageViewRight2 = null;
        target.tvDate = null;
        target.tvName = null;
        target.tvBatch = null;
        target.tvHege = null;
        target.tvShenpishuoming = null;
        target.imgStatusLogo = null;
        target.gridViewPhoto = null;
        target.imgVideo = null;
        target.gridViewPhoto2 = null;
        target.imgVideo2 = null;
        target.gridViewPhoto3 = null;
        target.gridViewPhoto4 = null;
        target.tvRemark = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.llDuandianVideo = null;
        target.llFadianVideo = null;
        target.imageViewCutpic = null;
        target.scrollView = null;
        target.tvHegeInfo = null;
        target.llHegeInfo = null;
        target.tvZhidanren = null;
        target.tvShenheren = null;

        // Listeners are cleared for the same four views that got them in the constructor. Each set
        // call must stay paired with its field being set to null.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
    }
}
