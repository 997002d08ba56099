package com.valbelio.zhogmanager.activitys.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.TextLatout;

/**
 * Binds FarmCostReportActivity's caption, date, department and seedling-source rows, feeding-age
 * fields and confirm button, and routes the back and confirm taps to onViewClicked.
 */
public class FarmCostReportActivity_ViewBinding implements Unbinder {
  private FarmCostReportActivity target;

  private View imageViewLeftView;

  private View buttonInfoView;

  public FarmCostReportActivity_ViewBinding(FarmCostReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FarmCostReportActivity_ViewBinding(final FarmCostReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    imageViewLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.mLayoutDateStart = Utils.findRequiredViewAsType(source, R.id.layout_date_start, "field 'mLayoutDateStart'", TextLatout.class);
    target.mLayoutDateEnd = Utils.findRequiredViewAsType(source, R.id.layout_date_end, "field 'mLayoutDateEnd'", TextLatout.class);
    target.layoutFuwubu = Utils.findRequiredViewAsType(source, R.id.layout_fuwubu, "field 'layoutFuwubu'", TextLatout.class);
    target.layoutMiaoyuan = Utils.findRequiredViewAsType(source, R.id.layout_miaoyuan, "field 'layoutMiaoyuan'", TextLatout.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etAge2 = Utils.findRequiredViewAsType(source, R.id.et_age2, "field 'etAge2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_info, "field 'buttonInfo' and method 'onViewClicked'");
    target.buttonInfo = Utils.castView(view, R.id.button_info, "field 'buttonInfo'", Button.class);
    buttonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FarmCostReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLeft = null;
    target.layoutCaption = null;
    target.textViewCaption = null;
    target.mLayoutDateStart = null;
    target.mLayoutDateEnd = null;
    target.layoutFuwubu = null;
    target.layoutMiaoyuan = null;
    target.etAge = null;
    target.etAge2 = null;
    target.buttonInfo = null;
    target.layoutSubmit = null;

    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    buttonInfoView.setOnClickListener(null);
    buttonInfoView = null;
  }
}
