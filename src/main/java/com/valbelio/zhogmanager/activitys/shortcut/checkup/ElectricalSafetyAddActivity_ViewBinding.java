/*
 * Looks up the views of ElectricalSafetyAddActivity's layout by id, casts them and stores them on
 * the activity. Clicks on the left image, the submit button and the two video images go to the
 * activity's single onViewClicked. The date, feeder-name and contract rows are bound as
 * TextLatout, and the four photo grids as NoScrollGridview, so the layout must use those exact
 * classes. The four clickable views are also kept in fields here, so that unbind can detach their
 * listeners after it has cleared the activity's fields.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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
import com.valbelio.zhogmanager.custom.TextLatout;

public class ElectricalSafetyAddActivity_ViewBinding implements Unbinder {
    private ElectricalSafetyAddActivity target;

    private View view2131296778;
    private View view2131296376;
    private View view2131296861;
    private View view2131296862;

    /**
     * Uses the decor view as the root, so the content view must be set before this runs.
     */
    public ElectricalSafetyAddActivity_ViewBinding(ElectricalSafetyAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups throw on the first missing or mistyped view. Any field bound before that point stays
     * set.
     */
    public ElectricalSafetyAddActivity_ViewBinding(final ElectricalSafetyAddActivity target, View source) {
        this.target = target;

        View view;

        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The date and feeder-name rows are bound twice: once as the inner TextView and once as
        // the TextLatout wrapper. The contract row is bound only as its wrapper.
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.textViewFeederName = Utils.findRequiredViewAsType(source, R.id.textView_feeder_name, "field 'textViewFeederName'", TextView.class);
        target.layoutFeederName = Utils.findRequiredViewAsType(source, R.id.layout_feeder_name, "field 'layoutFeederName'", TextLatout.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
        // tvRemark has to be an EditText in this layout, or the cast throws.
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
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        // Unlike the other activities, this one makes both video images clickable and routes them
        // to the same handler as the buttons. The handler must branch on the view's id.
        view = Utils.findRequiredView(source, R.id.img_video, "field 'img_video' and method 'onViewClicked'");
        target.img_video = Utils.castView(view, R.id.img_video, "field 'img_video'", ImageView.class);
        view2131296861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_video2, "field 'img_video2' and method 'onViewClicked'");
        target.img_video2 = Utils.castView(view, R.id.img_video2, "field 'img_video2'", ImageView.class);
        view2131296862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The photo grids are bound without listeners. Any item clicks on them are left to the
        // activity.
        target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
        target.gridViewPhoto2 = Utils.findRequiredViewAsType(source, R.id.gridView_photo2, "field 'gridViewPhoto2'", NoScrollGridview.class);
        target.gridViewPhoto3 = Utils.findRequiredViewAsType(source, R.id.gridView_photo3, "field 'gridViewPhoto3'", NoScrollGridview.class);
        target.gridViewPhoto4 = Utils.findRequiredViewAsType(source, R.id.gridView_photo4, "field 'gridViewPhoto4'", NoScrollGridview.class);
    }

    @Override
    public void unbind() {
        ElectricalSafetyAddActivity target = this.target;
        // Stops a second unbind before it dereferences listener fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field set in the constructor, so the activity stops referring to
        // the views.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.textViewDate = null;
        target.layoutDate = null;
        target.textViewFeederName = null;
        target.layoutFeederName = null;
        target.layoutContract = null;
        target.tvRemark = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;
        target.img_video = null;
        target.img_video2 = null;
        target.gridViewPhoto = null;
        target.gridViewPhoto2 = null;
        target.gridViewPhoto3 = null;
        target.gridViewPhoto4 = null;

        // Clears all four listeners. Each one captures target, so leaving one attached would keep
        // the activity reachable through its view.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
        view2131296861.setOnClickListener(null);
        view2131296861 = null;
        view2131296862.setOnClickListener(null);
        view2131296862 = null;
    }
}
