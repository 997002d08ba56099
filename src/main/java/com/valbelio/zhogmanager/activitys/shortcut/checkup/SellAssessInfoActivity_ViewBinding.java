/*
 * Binds the views of a SellAssessInfoActivity layout to that activity's fields and routes clicks
 * on its left image, right image and submit button to the activity's onViewClicked method. A
 * constructor fills every field up front, and any missing id fails at once rather than later as a
 * null field. unbind reverses the work: it nulls each field, detaches the three click listeners it
 * attached, and may run only once.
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

public class SellAssessInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SellAssessInfoActivity target;

  /**
   * Holds the left image view so unbind can remove the click listener set on it.
   */
  private View view7f0801e1;

  /**
   * Holds the right image view so unbind can remove its click listener.
   */
  private View view7f0801e9;

  /**
   * Holds the submit button so unbind can remove its click listener.
   */
  private View view7f080044;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's layout must
   * already be attached to its window when this runs.
   */
  public SellAssessInfoActivity_ViewBinding(SellAssessInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source and stores the view in the target. A view that is missing or of
   * the wrong class throws here, with a message that quotes the field description string.
   */
  public SellAssessInfoActivity_ViewBinding(final SellAssessInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption,
        "field 'textViewCaption'", TextView.class);
    // For clickable views the plain view is fetched first, so the same instance can be cast into
    // the field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view7f0801e1 = view;
    // The debouncing listener filters clicks that follow each other too quickly and passes the
    // rest to onViewClicked, which tells the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "field 'imageViewRight' and method 'onViewClicked'");
    target.imageViewRight = Utils.castView(view, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    view7f0801e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
        TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
        TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'",
        TextView.class);
    target.tvShangmiaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangmiaoriqi,
        "field 'tvShangmiaoriqi'", TextView.class);
    target.tvSiweiage = Utils.findRequiredViewAsType(source, R.id.tv_siweiage, "field 'tvSiweiage'",
        TextView.class);
    target.tvCunlanshu = Utils.findRequiredViewAsType(source, R.id.tv_cunlanshu, "field 'tvCunlanshu'",
        TextView.class);
    target.tvJihuaxiaoshouriqi = Utils.findRequiredViewAsType(source, R.id.tv_jihuaxiaoshouriqi,
        "field 'tvJihuaxiaoshouriqi'", TextView.class);
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'",
        RecyclerView.class);
    target.tvJihuachulanshu = Utils.findRequiredViewAsType(source, R.id.tv_jihuachulanshu,
        "field 'tvJihuachulanshu'", TextView.class);
    target.tvYuguchulanjunzhong = Utils.findRequiredViewAsType(source, R.id.tv_yuguchulanjunzhong,
        "field 'tvYuguchulanjunzhong'", TextView.class);
    target.tvDaolutongxingqingkuang = Utils.findRequiredViewAsType(source,
        R.id.tv_daolutongxingqingkuang, "field 'tvDaolutongxingqingkuang'", TextView.class);
    target.tvJiankangqingkuang = Utils.findRequiredViewAsType(source, R.id.tv_jiankangqingkuang,
        "field 'tvJiankangqingkuang'", TextView.class);
    target.tvShifoukechulan = Utils.findRequiredViewAsType(source, R.id.tv_shifoukechulan,
        "field 'tvShifoukechulan'", TextView.class);
    target.tvShifouxuyaoxiacipinggu = Utils.findRequiredViewAsType(source, R.id.tv_shifouxuyaoxiacipinggu,
        "field 'tvShifouxuyaoxiacipinggu'", TextView.class);
    target.tvXiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.tv_xiacipingguriqi, "field 'tvXiacipingguriqi'",
        TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'",
        TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'",
        NoScrollGridview.class);
    // The submit button shares onViewClicked with the two image views.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view7f080044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'",
        LinearLayout.class);
    target.ll_xiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.ll_xiacipingguriqi,
        "field 'll_xiacipingguriqi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
        ScrollView.class);
  }

  /**
   * Clears the target reference before touching its fields, so calling unbind again throws instead
   * of repeating the work.
   */
  @Override public void unbind() {
    SellAssessInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvBatch = null;
    target.tvShangmiaoriqi = null;
    target.tvSiweiage = null;
    target.tvCunlanshu = null;
    target.tvJihuaxiaoshouriqi = null;
    target.rvGrade = null;
    target.tvJihuachulanshu = null;
    target.tvYuguchulanjunzhong = null;
    target.tvDaolutongxingqingkuang = null;
    target.tvJiankangqingkuang = null;
    target.tvShifoukechulan = null;
    target.tvShifouxuyaoxiacipinggu = null;
    target.tvXiacipingguriqi = null;
    target.tvRemark = null;
    target.gvPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.ll_xiacipingguriqi = null;
    target.scrollView = null;

    // Listeners are removed from the stored views as well as the fields being nulled, because each
    // anonymous listener holds the target and would otherwise keep it reachable from the view.
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
    view7f080044.setOnClickListener(null);
    view7f080044 = null;
  }
}
