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
 * Binds the views and click handlers of CropWeightChangeYuanfengActivity and clears them in unbind(), written the
 * way the checked-in bindings are (butterknife-compiler does not run).
 */
public class CropWeightChangeYuanfengActivity_ViewBinding implements Unbinder {
  private CropWeightChangeYuanfengActivity target;

  private View imageButtonLeftView;
  private View buttonSubmitView;

  public CropWeightChangeYuanfengActivity_ViewBinding(CropWeightChangeYuanfengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropWeightChangeYuanfengActivity_ViewBinding(final CropWeightChangeYuanfengActivity target, View source) {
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
    target.listView_weight = Utils.findRequiredViewAsType(source, R.id.listView_weight, "field 'listView_weight'", NoScrollListview.class);
    target.edittextCustomerName = Utils.findRequiredViewAsType(source, R.id.edittext_customer_name, "field 'edittextCustomerName'", EditText.class);
    target.imageCustomerSearch = Utils.findRequiredViewAsType(source, R.id.image_customer_search, "field 'imageCustomerSearch'", ImageView.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
    target.layoutManualNumber = Utils.findRequiredViewAsType(source, R.id.layout_manual_number, "field 'layoutManualNumber'", EditLatout.class);
    target.editTextManualNumber = Utils.findRequiredViewAsType(source, R.id.editText_manual_number, "field 'editTextManualNumber'", EditText.class);
    target.textViewCustomerCarid = Utils.findRequiredViewAsType(source, R.id.textView_customer_carid, "field 'textViewCustomerCarid'", TextView.class);
    target.edittextCustomerCarid = Utils.findRequiredViewAsType(source, R.id.edittext_customer_carid, "field 'edittextCustomerCarid'", EditText.class);
    target.textViewCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.textView_customer_beianpizhong, "field 'textViewCustomerBeianpizhong'", TextView.class);
    target.edittextCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.edittext_customer_beianpizhong, "field 'edittextCustomerBeianpizhong'", TextView.class);
    target.layoutCustomerCarid = Utils.findRequiredViewAsType(source, R.id.layout_customer_carid_new, "field 'layoutCustomerCarid'", EditLatout.class);
    target.layoutCustomerBeianpizhong = Utils.findRequiredViewAsType(source, R.id.layout_customer_beianpizhong_new, "field 'layoutCustomerBeianpizhong'", EditLatout.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.textView_customer_name_new, "field 'textViewCustomerName'", TextView.class);
    target.layoutCustomerName = Utils.findRequiredViewAsType(source, R.id.layout_customer_name_new, "field 'layoutCustomerName'", EditLatout.class);
    target.layoutCustomer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'layoutCustomer'", TextLatout.class);
    target.textViewSumNumber = Utils.findRequiredViewAsType(source, R.id.textView_sum_number, "field 'textViewSumNumber'", TextView.class);
    target.textViewSumWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_weight, "field 'textViewSumWeight'", TextView.class);
    target.textViewSumAvWeight = Utils.findRequiredViewAsType(source, R.id.textView_sum_av_weight, "field 'textViewSumAvWeight'", TextView.class);
    target.textViewSumMoney = Utils.findRequiredViewAsType(source, R.id.textView_sum_money, "field 'textViewSumMoney'", TextView.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", EditLatout.class);
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editTextMoney'", EditText.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.layoutMoneyReal = Utils.findRequiredViewAsType(source, R.id.layout_money_real, "field 'layoutMoneyReal'", EditLatout.class);
    target.editTextMoneyReal = Utils.findRequiredViewAsType(source, R.id.editText_money_real, "field 'editTextMoneyReal'", EditText.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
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
    target.layoutHuishouleixing = Utils.findRequiredViewAsType(source, R.id.layout_huishouleixing, "field 'layoutHuishouleixing'", TextLatout.class);
    target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
    target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.photo_star, "field 'feederPhotoStar'", TextView.class);
  }

  @Override
  public void unbind() {
    CropWeightChangeYuanfengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonLeft = null;
    target.textViewCaption = null;
    target.listView_weight = null;
    target.edittextCustomerName = null;
    target.imageCustomerSearch = null;
    target.layoutDate = null;
    target.layoutContract = null;
    target.layoutManualNumber = null;
    target.editTextManualNumber = null;
    target.textViewCustomerCarid = null;
    target.edittextCustomerCarid = null;
    target.textViewCustomerBeianpizhong = null;
    target.edittextCustomerBeianpizhong = null;
    target.layoutCustomerCarid = null;
    target.layoutCustomerBeianpizhong = null;
    target.textViewCustomerName = null;
    target.layoutCustomerName = null;
    target.layoutCustomer = null;
    target.textViewSumNumber = null;
    target.textViewSumWeight = null;
    target.textViewSumAvWeight = null;
    target.textViewSumMoney = null;
    target.layoutMoney = null;
    target.editTextMoney = null;
    target.tvRemark = null;
    target.layoutMoneyReal = null;
    target.editTextMoneyReal = null;
    target.gridViewPhoto = null;
    target.buttonSubmit = null;
    target.layoutSubmit = null;
    target.layoutHuishouleixing = null;
    target.textViewPhoto = null;
    target.feederPhotoStar = null;

    imageButtonLeftView.setOnClickListener(null);
    imageButtonLeftView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
