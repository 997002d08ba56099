/*
 * Binds the views of a FeedsJudgeInfoNewActivity layout into that activity's fields, and sends
 * clicks on four buttons (submit, bohui, tepi, fanshenhe) to the activity's single onViewClicked
 * method. The constructor does all the lookups and listener wiring. unbind undoes both by nulling
 * the fields and detaching the listeners. The binding keeps the target and the four clickable
 * views between the two calls, so unbind can work without looking anything up again. unbind may
 * run only once after construction.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.support.v7.widget.RecyclerView;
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
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

/**
 * Implements butterknife's Unbinder, so the activity can keep this object as an Unbinder and call
 * unbind when its views are no longer used.
 */
public class FeedsJudgeInfoNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private FeedsJudgeInfoNewActivity target;
    /**
     * Each of these four fields holds one button that got a click listener, so unbind can remove
     * exactly those listeners.
     */
    private View view2131296376;
    private View view2131296353;
    private View view2131296380;
    private View view2131296363;

    /**
     * Uses the window's decor view as the search root, so every id below must already be in the
     * activity's window; any id not found makes the lookups throw.
     */
    public FeedsJudgeInfoNewActivity_ViewBinding(FeedsJudgeInfoNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if its id is missing under source or the view is not of the
     * stated class, so renaming an id or changing a widget type in the layout must be matched
     * here. The quoted text only labels the field in that exception's message.
     */
    public FeedsJudgeInfoNewActivity_ViewBinding(final FeedsJudgeInfoNewActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, because those views need a listener as well
        // as a field assignment.
        View view;
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        target.tvJudgeDate = Utils.findRequiredViewAsType(source, R.id.tv_judge_date, "field 'tvJudgeDate'", TextView.class);
        target.tvJudgeDateValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_date_value, "field 'tvJudgeDateValue'", TextView.class);
        target.layoutJudgeDate = Utils.findRequiredViewAsType(source, R.id.layout_judge_date, "field 'layoutJudgeDate'", LinearLayout.class);
        target.tvJudgeContract = Utils.findRequiredViewAsType(source, R.id.tv_judge_contract, "field 'tvJudgeContract'", TextView.class);
        target.tvJudgeContractValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_contract_value, "field 'tvJudgeContractValue'", TextView.class);
        target.layoutJudgeContract = Utils.findRequiredViewAsType(source, R.id.layout_judge_contract, "field 'layoutJudgeContract'", LinearLayout.class);
        target.tvJudgeAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_address_value, "field 'tvJudgeAddressValue'", TextView.class);
        target.layoutJudgeAddress = Utils.findRequiredViewAsType(source, R.id.layout_judge_address, "field 'layoutJudgeAddress'", LinearLayout.class);
        target.tvFeedDriver = Utils.findRequiredViewAsType(source, R.id.tv_feed_driver, "field 'tvFeedDriver'", TextView.class);
        target.tvFeedDriverValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_driver_value, "field 'tvFeedDriverValue'", TextView.class);
        target.layoutFeedDriver = Utils.findRequiredViewAsType(source, R.id.layout_feed_driver, "field 'layoutFeedDriver'", LinearLayout.class);
        target.textviewFeederType = Utils.findRequiredViewAsType(source, R.id.textview_feeder_type, "field 'textviewFeederType'", TextView.class);
        target.textViewFeederTypeValue = Utils.findRequiredViewAsType(source, R.id.textView_feeder_type_value, "field 'textViewFeederTypeValue'", TextView.class);
        target.imageViewFeederType = Utils.findRequiredViewAsType(source, R.id.imageView_feeder_type, "field 'imageViewFeederType'", ImageView.class);
        target.layoutFeederType = Utils.findRequiredViewAsType(source, R.id.layout_feeder_type, "field 'layoutFeederType'", LinearLayout.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvCarNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_car_number_value, "field 'tvCarNumberValue'", TextView.class);
        target.imageViewFamilyAddress = Utils.findRequiredViewAsType(source, R.id.imageView_family_address, "field 'imageViewFamilyAddress'", ImageView.class);
        target.layoutCarNumber = Utils.findRequiredViewAsType(source, R.id.layout_car_number, "field 'layoutCarNumber'", LinearLayout.class);
        target.tvJudgeSupplier = Utils.findRequiredViewAsType(source, R.id.tv_judge_supplier, "field 'tvJudgeSupplier'", TextView.class);
        target.tvJudgeSupplierValue = Utils.findRequiredViewAsType(source, R.id.tv_judge_supplier_value, "field 'tvJudgeSupplierValue'", TextView.class);
        target.layoutJudgeSupplier = Utils.findRequiredViewAsType(source, R.id.layout_judge_supplier, "field 'layoutJudgeSupplier'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
        // Bound as TextView, so the cast succeeds for a TextView or any subclass of it in the
        // layout.
        target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", TextView.class);
        // The remark and price containers are the project's custom layout classes, so the layout
        // must use those exact classes or a subclass for the cast to pass.
        target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
        target.textViewContentType = Utils.findRequiredViewAsType(source, R.id.textView_content_type, "field 'textViewContentType'", TextView.class);
        target.layoutContentType = Utils.findRequiredViewAsType(source, R.id.layout_content_type, "field 'layoutContentType'", LinearLayout.class);
        target.tvJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_judge_price_standard, "field 'tvJudgePriceStandard'", TextView.class);
        target.etJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.et_judge_price_standard, "field 'etJudgePriceStandard'", EditText.class);
        target.layoutJudgePriceStandard = Utils.findRequiredViewAsType(source, R.id.layout_judge_price_standard, "field 'layoutJudgePriceStandard'", TextLatout.class);
        target.tvJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_judge_price_total, "field 'tvJudgePriceTotal'", TextView.class);
        target.etJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.et_judge_price_total, "field 'etJudgePriceTotal'", EditText.class);
        target.layoutJudgePriceTotal = Utils.findRequiredViewAsType(source, R.id.layout_judge_price_total, "field 'layoutJudgePriceTotal'", TextLatout.class);
        // Clickable views are found first as plain Views and then cast, so one reference serves
        // both the field and the listener; the message names both the field and the click method
        // so a missing id points at both.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        // Kept so unbind can clear this button's listener later.
        view2131296376 = view;
        // butterknife's debouncing listener ignores further clicks until the main thread has
        // handled the pending one, so a quick double tap on submit calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked has to tell the four buttons
                // apart by their id.
                target.onViewClicked(p0);
            }
        });
        target.tvJudgeIsK3 = Utils.findRequiredViewAsType(source, R.id.tv_judge_isK3, "field 'tvJudgeIsK3'", TextView.class);
        target.llIsk3 = Utils.findRequiredViewAsType(source, R.id.ll_isk3, "field 'llIsk3'", TextLatout.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        // Same wiring as the submit button; the bohui button shares the single onViewClicked
        // handler.
        view = Utils.findRequiredView(source, R.id.button_bohui, "field 'buttonBohui' and method 'onViewClicked'");
        target.buttonBohui = Utils.castView(view, R.id.button_bohui, "field 'buttonBohui'", Button.class);
        view2131296353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tepi button is wired the same way and goes to the same handler, so adding a case in
        // onViewClicked is enough to give it behaviour.
        view = Utils.findRequiredView(source, R.id.button_tepi, "field 'buttonTepi' and method 'onViewClicked'");
        target.buttonTepi = Utils.castView(view, R.id.button_tepi, "field 'buttonTepi'", Button.class);
        view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain LinearLayout container; it has no listener, so unbind only nulls its field.
        target.llShenhe = Utils.findRequiredViewAsType(source, R.id.ll_shenhe, "field 'llShenhe'", LinearLayout.class);
        // The fanshenhe button is the fourth and last clickable view; its reference goes into the
        // last of the four view fields.
        view = Utils.findRequiredView(source, R.id.button_fanshenhe, "field 'buttonFanshenhe' and method 'onViewClicked'");
        target.buttonFanshenhe = Utils.castView(view, R.id.button_fanshenhe, "field 'buttonFanshenhe'", Button.class);
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editTextApproveremark = Utils.findRequiredViewAsType(source, R.id.editText_approveremark, "field 'editTextApproveremark'", EditText.class);
        target.layoutApproveremark = Utils.findRequiredViewAsType(source, R.id.layout_approveremark, "field 'layoutApproveremark'", EditLatout.class);
        // Last lookup; after this every declared view field on the target is non-null, because
        // each lookup throws instead of returning null.
        target.rvShenpi = Utils.findRequiredViewAsType(source, R.id.rv_shenpi, "field 'rvShenpi'", RecyclerView.class);
    }

    /**
     * Must follow the constructor and may run only once; a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the nulling below still
        // reaches the activity.
        FeedsJudgeInfoNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the work means any later unbind call hits the check above.
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree, so code that
        // runs after unbind must not use these fields.
        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.tvJudgeDate = null;
        target.tvJudgeDateValue = null;
        target.layoutJudgeDate = null;
        target.tvJudgeContract = null;
        target.tvJudgeContractValue = null;
        target.layoutJudgeContract = null;
        target.tvJudgeAddressValue = null;
        target.layoutJudgeAddress = null;
        target.tvFeedDriver = null;
        target.tvFeedDriverValue = null;
        target.layoutFeedDriver = null;
        target.textviewFeederType = null;
        target.textViewFeederTypeValue = null;
        target.imageViewFeederType = null;
        target.layoutFeederType = null;
        target.tvCarNumber = null;
        target.tvCarNumberValue = null;
        target.imageViewFamilyAddress = null;
        target.layoutCarNumber = null;
        target.tvJudgeSupplier = null;
        target.tvJudgeSupplierValue = null;
        target.layoutJudgeSupplier = null;
        target.listView = null;
        target.editTextRemark = null;
        target.layoutRemark = null;
        target.textViewContentType = null;
        target.layoutContentType = null;
        target.tvJudgePriceStandard = null;
        target.etJudgePriceStandard = null;
        target.layoutJudgePriceStandard = null;
        target.tvJudgePriceTotal = null;
        target.etJudgePriceTotal = null;
        target.layoutJudgePriceTotal = null;
        target.buttonSubmit = null;
        target.tvJudgeIsK3 = null;
        target.llIsk3 = null;
        target.rvRecord = null;
        target.buttonBohui = null;
        target.buttonTepi = null;
        target.llShenhe = null;
        target.buttonFanshenhe = null;
        target.tvTitle = null;
        target.editTextApproveremark = null;
        target.layoutApproveremark = null;
        target.rvShenpi = null;

        // Each anonymous listener holds the target, so removing it breaks the reference from the
        // button back to the activity; the view field is then nulled too.
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
    }
}
