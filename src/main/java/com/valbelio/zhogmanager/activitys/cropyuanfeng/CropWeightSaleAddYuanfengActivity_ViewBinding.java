package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

/**
 * Binds the views and click handlers of CropWeightSaleAddYuanfengActivity and clears them in unbind(), written the
 * way the checked-in bindings are (butterknife-compiler does not run).
 */
public class CropWeightSaleAddYuanfengActivity_ViewBinding implements Unbinder {
  private CropWeightSaleAddYuanfengActivity target;

  private View imageButtonLeftView;
  private View buttonSaveView;
  private View buttonSubmitView;

  public CropWeightSaleAddYuanfengActivity_ViewBinding(CropWeightSaleAddYuanfengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropWeightSaleAddYuanfengActivity_ViewBinding(final CropWeightSaleAddYuanfengActivity target, View source) {
    this.target = target;

    View view;
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", EditLatout.class);
    target.layoutMoneyReal = Utils.findRequiredViewAsType(source, R.id.layout_money_real, "field 'layoutMoneyReal'", EditLatout.class);
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.editTextManualNumber = Utils.findRequiredViewAsType(source, R.id.editText_manual_number, "field 'editTextManualNumber'", EditText.class);
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editTextMoney'", EditText.class);
    target.editTextMoneyReal = Utils.findRequiredViewAsType(source, R.id.editText_money_real, "field 'editTextMoneyReal'", EditText.class);
    target.edittextCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.edittext_customer_beianpizhong, "field 'edittextCustomerBeianpizhong'", TextView.class);
    target.textViewCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.textView_customer_beianpizhong, "field 'textViewCustomerBeianpizhong'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", TextView.class);
    target.textViewMoneyReal = Utils.findRequiredViewAsType(source, R.id.textView_money_real, "field 'textViewMoneyReal'", TextView.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.listView_weight = Utils.findRequiredViewAsType(source, R.id.listView_weight, "field 'listView_weight'", NoScrollListview.class);
    target.textViewSumNumber = Utils.findRequiredViewAsType(source, R.id.textView_sum_number, "field 'textViewSumNumber'", TextView.class);
    target.textViewSumWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_weight, "field 'textViewSumWeight'", TextView.class);
    target.textViewSumMoney = Utils.findRequiredViewAsType(source, R.id.textView_sum_money, "field 'textViewSumMoney'", TextView.class);
    target.textViewSumAvWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_av_weight, "field 'textViewSumAvWeight'", TextView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.layoutShougoufang = Utils.findRequiredViewAsType(source, R.id.layout_shougoufang, "field 'layoutShougoufang'", TextLatout.class);
    target.layoutCustomer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layoutCustomer'", TextLatout.class);
    target.layoutCarnum = Utils.findRequiredViewAsType(source, R.id.layout_carnum, "field 'layoutCarnum'", TextLatout.class);
    target.layoutManualNumber = Utils.findRequiredViewAsType(source, R.id.layout_manual_number, "field 'layoutManualNumber'", EditLatout.class);
    target.layoutCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.layout_customer_beianpizhong, "field 'layoutCustomerBeianpizhong'", EditLatout.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    target.layoutHuishouleixing = Utils.findRequiredViewAsType(source, R.id.layout_huishouleixing, "field 'layoutHuishouleixing'", TextLatout.class);
    view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
    target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
    imageButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropWeightSaleAddYuanfengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMoney = null;
    target.layoutMoneyReal = null;
    target.layoutSubmit = null;
    target.feederPhotoStar = null;
    target.editTextManualNumber = null;
    target.editTextMoney = null;
    target.editTextMoneyReal = null;
    target.edittextCustomerBeianpizhong = null;
    target.textViewCustomerBeianpizhong = null;
    target.textViewMoney = null;
    target.textViewMoneyReal = null;
    target.textViewPhoto = null;
    target.buttonSave = null;
    target.buttonSubmit = null;
    target.textViewCaption = null;
    target.tvRemark = null;
    target.listView_weight = null;
    target.textViewSumNumber = null;
    target.textViewSumWeight = null;
    target.textViewSumMoney = null;
    target.textViewSumAvWeight = null;
    target.layoutDate = null;
    target.layoutContract = null;
    target.layoutShougoufang = null;
    target.layoutCustomer = null;
    target.layoutCarnum = null;
    target.layoutManualNumber = null;
    target.layoutCustomerBeianpizhong = null;
    target.gridViewPhoto = null;
    target.layoutHuishouleixing = null;
    target.imageButtonLeft = null;

    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
