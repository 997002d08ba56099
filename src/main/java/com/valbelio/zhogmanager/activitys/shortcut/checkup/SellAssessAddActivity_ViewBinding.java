/*
 * Binds the sales assessment entry screen's views into the activity's fields, and sends taps on
 * the back image and the submit button to the activity's shared onViewClicked handler. The
 * constructor resolves each view by id from a source view, including a list, a recycler and a
 * photo grid, and assigns it to the matching field. unbind clears those fields and the two
 * listeners. Only the activity and the two tappable views are kept in this binding between the two
 * calls.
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

public class SellAssessAddActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this doubles as the marker that rejects a second unbind.
   */
  private SellAssessAddActivity target;

  /**
   * Held here as well as on the activity so unbind can detach its listener once the activity's
   * fields are cleared.
   */
  private View imageViewLeftView;

  /**
   * Held for the same reason as imageViewLeftView, for the submit button.
   */
  private View buttonSubmitView;

  /**
   * Looks views up under the window's decor view, which holds them only once the activity's
   * content view is set.
   */
  public SellAssessAddActivity_ViewBinding(SellAssessAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws when the id is missing from source or the view is not of the stated class, and
   * the quoted description names the field in the error. Anything bound before that point stays
   * assigned and is not rolled back.
   */
  public SellAssessAddActivity_ViewBinding(final SellAssessAddActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    // Debouncing drops a repeat tap that arrives before the previous one has settled, so a double
    // tap on back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One handler serves both the back image and the submit button, so it has to branch on
        // which view was clicked.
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
    // The lookup uses the rv_remediation id rather than one matching the field name, and a change
    // to either side must keep the pair aligned.
    target.rvCheckItem = Utils.findRequiredViewAsType(source, R.id.rv_remediation, "field 'rvCheckItem'", RecyclerView.class);
    target.layoutShifoukechulan = Utils.findRequiredViewAsType(source, R.id.layout_shifoukechulan, "field 'layoutShifoukechulan'", TextLatout.class);
    target.layoutShifouxuyaoxiacipinggu = Utils.findRequiredViewAsType(source, R.id.layout_shifouxuyaoxiacipinggu, "field 'layoutShifouxuyaoxiacipinggu'", TextLatout.class);
    target.textViewXiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.textView_xiacipingguriqi, "field 'textViewXiacipingguriqi'", TextView.class);
    target.layoutXiacipingguriqi = Utils.findRequiredViewAsType(source, R.id.layout_xiacipingguriqi, "field 'layoutXiacipingguriqi'", TextLatout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    // The submit button is bound last, so the back image's listener is already attached if any
    // lookup before this point throws.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SellAssessAddActivity target = this.target;
    // A repeat call stops here, since the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Clearing the listeners removes their captured reference to the activity, taken through the
    // final constructor parameter.
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
