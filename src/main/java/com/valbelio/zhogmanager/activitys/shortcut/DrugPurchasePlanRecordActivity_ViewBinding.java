package com.valbelio.zhogmanager.activitys.shortcut;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;

public class DrugPurchasePlanRecordActivity_ViewBinding implements Unbinder {
  private DrugPurchasePlanRecordActivity target;

  private View viewImageViewLeft;
  private View viewButtonAdd;

  public DrugPurchasePlanRecordActivity_ViewBinding(DrugPurchasePlanRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugPurchasePlanRecordActivity_ViewBinding(final DrugPurchasePlanRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
    target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
    viewImageViewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.layoutCaption = Utils.findRequiredViewAsType(source, R.id.layout_caption, "field 'layoutCaption'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onViewClicked'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    viewButtonAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
    target.listViewPlan = Utils.findRequiredViewAsType(source, R.id.listView_plan, "field 'listViewPlan'", ListView.class);
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.imageView_right, "field 'imageViewRight'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DrugPurchasePlanRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLeft = null;
    target.textViewCaption = null;
    target.layoutCaption = null;
    target.buttonAdd = null;
    target.layoutAdd = null;
    target.listViewPlan = null;
    target.imageViewRight = null;
    target.refresh = null;

    viewImageViewLeft.setOnClickListener(null);
    viewImageViewLeft = null;
    viewButtonAdd.setOnClickListener(null);
    viewButtonAdd = null;
  }
}
