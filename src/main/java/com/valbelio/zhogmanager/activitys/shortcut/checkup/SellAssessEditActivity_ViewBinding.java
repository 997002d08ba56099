/*
 * Connects a SellAssessEditActivity to the views of its layout and detaches it again. The
 * two-argument constructor looks up each required view under the given root, casts it to the
 * expected type and stores it in the activity's field. Two of those views, imageView_left and
 * button_submit, also get a click listener that forwards to the activity's onViewClicked, and both
 * are kept in fields so that unbind can remove their listeners. unbind may run once after
 * construction: it clears the activity reference, nulls every bound field and drops both
 * listeners.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class SellAssessEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private SellAssessEditActivity target;

  /**
   * The imageView_left view, kept only so that unbind can take its click listener off again.
   */
  private View view2131296778;

  /**
   * The button_submit view, kept only so that unbind can take its click listener off again.
   */
  private View view2131296376;

  /**
   * Searches the window's decor view, so every required id must exist somewhere in the activity's
   * window; a required view that is absent makes the lookup throw.
   */
  public SellAssessEditActivity_ViewBinding(SellAssessEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SellAssessEditActivity_ViewBinding(final SellAssessEditActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    // One lookup serves both the field and the click binding; the description names both, so a
    // failed lookup reports every member that needed this view.
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    view2131296778 = view;
    // A debouncing listener suppresses rapid repeat clicks, so a quick double tap on the back icon
    // normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWashtime = Utils.findRequiredViewAsType(source, R.id.tv_washtime, "field 'tvWashtime'", TextView.class);
    target.tvFeederName = Utils.findRequiredViewAsType(source, R.id.tv_feeder_name, "field 'tvFeederName'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.tvShangmiaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangmiaoriqi, "field 'tvShangmiaoriqi'", TextView.class);
    target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
    target.tvCunlanshu = Utils.findRequiredViewAsType(source, R.id.tv_cunlanshu, "field 'tvCunlanshu'", TextView.class);
    target.textViewJihuaxiaoshoudate = Utils.findRequiredViewAsType(source, R.id.textView_jihuaxiaoshoudate, "field 'textViewJihuaxiaoshoudate'", TextView.class);
    target.layoutJihuaxiaoshoudate = Utils.findRequiredViewAsType(source, R.id.layout_jihuaxiaoshoudate, "field 'layoutJihuaxiaoshoudate'", TextLatout.class);
    target.listViewOut = Utils.findRequiredViewAsType(source, R.id.listView_out, "field 'listViewOut'", NoScrollListview.class);
    target.tvJihuachulanshu = Utils.findRequiredViewAsType(source, R.id.tv_jihuachulanshu, "field 'tvJihuachulanshu'", TextView.class);
    target.editTextAverageweight = Utils.findRequiredViewAsType(source, R.id.editText_averageweight, "field 'editTextAverageweight'", EditText.class);
    target.layoutTongxingqingkuang = Utils.findRequiredViewAsType(source, R.id.layout_tongxingqingkuang, "field 'layoutTongxingqingkuang'", TextLatout.class);
    // The field rvCheckItem is bound to the id rv_remediation; the two names differ, so renaming
    // that id in the layout breaks this lookup.
    target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
    target.layoutShifoukechulan = Utils.findRequiredViewAsType(source, R.id.layout_shifoukechulan, "field 'layoutShifoukechulan'", TextLatout.class);
    target.layoutShifouxuyaoxiacipinggu = Utils.findRequiredViewAsType(source, R.id.layout_shifouxuyaoxiacipinggu, "field 'layoutShifouxuyaoxiacipinggu'", TextLatout.class);
    target.textViewXiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.textView_xiacipingguriqi, "field 'textViewXiacipingguriqi'", TextView.class);
    target.layoutXiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.layout_xiacipingguriqi, "field 'layoutXiacipingguriqi'", TextLatout.class);
    // tvRemark is bound as an EditText here, so the layout must declare an editable view under
    // tv_remark.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view2131296376 = view;
    // Same forwarding as the back icon: both clicks reach one onViewClicked, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SellAssessEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields of an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails the binding counts as
    // released.
    this.target = null;

    target.textViewCaption = null;
    target.imageViewLeft = null;
    target.tvWashtime = null;
    target.tvFeederName = null;
    target.tvContract = null;
    target.tvShangmiaoriqi = null;
    target.tvSiweiriling = null;
    target.tvCunlanshu = null;
    target.textViewJihuaxiaoshoudate = null;
    target.layoutJihuaxiaoshoudate = null;
    target.listViewOut = null;
    target.tvJihuachulanshu = null;
    target.editTextAverageweight = null;
    target.layoutTongxingqingkuang = null;
    target.rvCheckItem = null;
    target.layoutShifoukechulan = null;
    target.layoutShifouxuyaoxiacipinggu = null;
    target.textViewXiacipingguriqi = null;
    target.layoutXiacipingguriqi = null;
    target.tvRemark = null;
    target.textViewPhoto = null;
    target.gridViewPhoto = null;
    target.buttonSubmit = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer keep it reachable.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
