package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Binds the views and click handlers of CropWeightAddYuanfengActivity and clears them in unbind(), written the
 * way the checked-in bindings are (butterknife-compiler does not run).
 */
public class CropWeightAddYuanfengActivity_ViewBinding implements Unbinder {
  private CropWeightAddYuanfengActivity target;

  private View buttonSaveView;
  private View buttonSubmitView;
  private View imageButtonLeftView;

  public CropWeightAddYuanfengActivity_ViewBinding(CropWeightAddYuanfengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropWeightAddYuanfengActivity_ViewBinding(final CropWeightAddYuanfengActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageButton_left, "field 'imageButtonLeft' and method 'onViewClicked'");
    target.imageButtonLeft = Utils.castView(view, R.id.imageButton_left, "field 'imageButtonLeft'", ImageButton.class);
    imageButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.layoutCustomer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layoutCustomer'", TextLatout.class);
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
    target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    target.listView_weight = Utils.findRequiredViewAsType(source, R.id.listView_weight, "field 'listView_weight'", NoScrollListview.class);
    target.textViewSumNumber = Utils.findRequiredViewAsType(source, R.id.textView_sumNumber, "field 'textViewSumNumber'", TextView.class);
    target.textViewSumWeight = Utils.findRequiredViewAsType(source, R.id.textView_sumWeight, "field 'textViewSumWeight'", TextView.class);
    target.textViewSumMoney = Utils.findRequiredViewAsType(source, R.id.textView_sumMoney, "field 'textViewSumMoney'", TextView.class);
    target.textViewSumAvWeight = Utils.findRequiredViewAsType(source, R.id.textView_sumAvgWeight, "field 'textViewSumAvWeight'", TextView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.layoutCustomerName = Utils.findRequiredViewAsType(source, R.id.layout_customername, "field 'layoutCustomerName'", EditLatout.class);
    target.imageCustomerSearch = Utils.findRequiredViewAsType(source, R.id.imageCustomerSearch2, "field 'imageCustomerSearch'", ImageView.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.textView_customername, "field 'textViewCustomerName'", TextView.class);
    target.edittextCustomerName = Utils.findRequiredViewAsType(source, R.id.edittext_customername, "field 'edittextCustomerName'", EditText.class);
    target.edittextCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.edittext_customerbeianpizhong, "field 'edittextCustomerBeianpizhong'", TextView.class);
    target.layoutCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.layout_customerbeianpizhong, "field 'layoutCustomerBeianpizhong'", EditLatout.class);
    target.textViewCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.textView_customerbeianpizhong, "field 'textViewCustomerBeianpizhong'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", TextView.class);
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editTextMoney'", EditText.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", EditLatout.class);
    target.layoutCustomerCarid = Utils.findRequiredViewAsType(source, R.id.layout_customercarid, "field 'layoutCustomerCarid'", EditLatout.class);
    target.layoutHuishouleixing = Utils.findRequiredViewAsType(source, R.id.layout_huishouleixing, "field 'layoutHuishouleixing'", TextLatout.class);
    target.edittextCustomerCarid = Utils.findRequiredViewAsType(source, R.id.edittext_customercarid, "field 'edittextCustomerCarid'", EditText.class);
    target.textViewCustomerCarid = Utils.findRequiredViewAsType(source, R.id.textView_customername2, "field 'textViewCustomerCarid'", TextView.class);
    target.textViewMoneyReal = Utils.findRequiredViewAsType(source, R.id.textView_moneyReal, "field 'textViewMoneyReal'", TextView.class);
    target.editTextMoneyReal = Utils.findRequiredViewAsType(source, R.id.editText_moneyReal, "field 'editTextMoneyReal'", EditText.class);
    target.layoutMoneyReal = Utils.findRequiredViewAsType(source, R.id.layout_moneyReal, "field 'layoutMoneyReal'", EditLatout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'tvRemark'", EditText.class);
    target.editTextManualNumber = Utils.findRequiredViewAsType(source, R.id.et_manual_number, "field 'editTextManualNumber'", EditText.class);
    target.layoutManualNumber = Utils.findRequiredViewAsType(source, R.id.layout_manual_number, "field 'layoutManualNumber'", EditLatout.class);
  }

  @Override
  public void unbind() {
    CropWeightAddYuanfengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonLeft = null;
    target.textViewCaption = null;
    target.feederPhotoStar = null;
    target.gridViewPhoto = null;
    target.textViewPhoto = null;
    target.layoutCustomer = null;
    target.buttonSave = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.listView_weight = null;
    target.textViewSumNumber = null;
    target.textViewSumWeight = null;
    target.textViewSumMoney = null;
    target.textViewSumAvWeight = null;
    target.layoutDate = null;
    target.layoutContract = null;
    target.layoutCustomerName = null;
    target.imageCustomerSearch = null;
    target.textViewCustomerName = null;
    target.edittextCustomerName = null;
    target.edittextCustomerBeianpizhong = null;
    target.layoutCustomerBeianpizhong = null;
    target.textViewCustomerBeianpizhong = null;
    target.textViewMoney = null;
    target.editTextMoney = null;
    target.layoutMoney = null;
    target.layoutCustomerCarid = null;
    target.layoutHuishouleixing = null;
    target.edittextCustomerCarid = null;
    target.textViewCustomerCarid = null;
    target.textViewMoneyReal = null;
    target.editTextMoneyReal = null;
    target.layoutMoneyReal = null;
    target.tvRemark = null;
    target.editTextManualNumber = null;
    target.layoutManualNumber = null;

    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
  }
}
