/*
 * Connects a VisitImmuneNewInfoActivity to its inflated layout. The constructor looks up each view
 * by id under a source view, stores it in the matching activity field, and hooks the back, edit
 * and delete icons to onViewClicked. unbind reverses all of this by clearing those fields and
 * removing the three listeners, and it may run only once.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;

/**
 * Keeps the activity and the three clickable views so unbind can clear the fields and detach their
 * listeners.
 */
public class VisitImmuneNewInfoActivity_ViewBinding implements Unbinder {
  private VisitImmuneNewInfoActivity target;

  private View leftView;

  private View rightView;

  private View right2View;

  /**
   * Searches from the window's decor view, so the activity must already have called
   * setContentView.
   */
  public VisitImmuneNewInfoActivity_ViewBinding(VisitImmuneNewInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitImmuneNewInfoActivity_ViewBinding(final VisitImmuneNewInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout that drops one of these views fails at bind time rather than
    // later.
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    leftView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its queued re-enable step, which filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.tvHege = Utils.findRequiredViewAsType(source, R.id.tv_hege, "field 'tvHege'", TextView.class);
    target.tvMianyijihua = Utils.findRequiredViewAsType(source, R.id.tv_mianyijihua, "field 'tvMianyijihua'", TextView.class);
    target.tvMianyileixing = Utils.findRequiredViewAsType(source, R.id.tv_mianyileixing, "field 'tvMianyileixing'", TextView.class);
    target.tvBiaozhunjiliang = Utils.findRequiredViewAsType(source, R.id.tv_biaozhunjiliang, "field 'tvBiaozhunjiliang'", TextView.class);
    target.tvShiyongfangfa = Utils.findRequiredViewAsType(source, R.id.tv_shiyongfangfa, "field 'tvShiyongfangfa'", TextView.class);
    target.tvMianyirenyuan = Utils.findRequiredViewAsType(source, R.id.tv_mianyirenyuan, "field 'tvMianyirenyuan'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", NoScrollGridview.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.imageViewCutpic = Utils.findRequiredViewAsType(source, R.id.imageView_cutpic, "field 'imageViewCutpic'", ImageView.class);
    // The delete icon is wired the same way, so all three icons share the one onViewClicked
    // switch.
    view = Utils.findRequiredView(source, R.id.imageView_right2, "field 'imageViewRight2' and method 'onViewClicked'");
    target.imageViewRight2 = Utils.castView(view, R.id.imageView_right2, "field 'imageViewRight2'", ImageView.class);
    right2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvZhidanren = Utils.findRequiredViewAsType(source, R.id.tv_zhidanren, "field 'tvZhidanren'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitImmuneNewInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvBatch = null;
    target.tvHege = null;
    target.tvMianyijihua = null;
    target.tvMianyileixing = null;
    target.tvBiaozhunjiliang = null;
    target.tvShiyongfangfa = null;
    target.tvMianyirenyuan = null;
    target.recyclerView = null;
    target.tvRemark = null;
    target.gvPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.imageViewCutpic = null;
    target.imageViewRight2 = null;
    target.scrollView = null;
    target.tvZhidanren = null;

    // Each listener captured the activity, so removing them keeps these views from calling
    // onViewClicked after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    right2View.setOnClickListener(null);
    right2View = null;
  }
}
