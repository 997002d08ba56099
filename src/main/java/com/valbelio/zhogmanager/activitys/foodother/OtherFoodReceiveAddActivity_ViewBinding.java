/*
 * Binds the views of OtherFoodReceiveAddActivity's screen into the activity's fields, following
 * the Butter Knife Unbinder pattern. The constructor looks up every view by resource ID in a
 * source view, casts it to the field's type and writes it into the target. Two of these views, the
 * left image and the submit button, also get click listeners that forward to
 * target.onViewClicked(View). unbind() later nulls all those fields and detaches the two
 * listeners. Construct it once after the layout is inflated and call unbind() at most once, since
 * a second call throws.
 */
package com.valbelio.zhogmanager.activitys.foodother;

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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;

public class OtherFoodReceiveAddActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind() sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private OtherFoodReceiveAddActivity target;

    /**
     * The raw left-image view is kept separately so unbind() can still remove its click listener
     * after the activity's field has been nulled; buttonSubmitView does the same for the submit
     * button.
     */
    private View imageViewLeftView;
    private View buttonSubmitView;

    public OtherFoodReceiveAddActivity_ViewBinding(OtherFoodReceiveAddActivity target) {
        // Uses the window's decor view as the lookup root, so the whole activity layout is
        // searched; the activity must already have called setContentView or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    public OtherFoodReceiveAddActivity_ViewBinding(final OtherFoodReceiveAddActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws when the ID is absent or the view has another
        // type, with the quoted field description in the message. A layout change therefore fails
        // here rather than leaving a null field to fail later.
        target.textViewCaption = Utils.findRequiredViewAsType(source, R.id.textView_caption, "field 'textViewCaption'", TextView.class);
        // Looked up as a plain View first because the same instance is both cast into the field
        // and given a listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.imageView_left, "field 'imageViewLeft' and method 'onViewClicked'");
        target.imageViewLeft = Utils.castView(view, R.id.imageView_left, "field 'imageViewLeft'", ImageView.class);
        imageViewLeftView = view;
        // The debouncing listener collapses rapid repeated taps, so a quick double tap on the back
        // image reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can tell the back image from the
                // submit button by ID, since both share this handler.
                target.onViewClicked(clicked);
            }
        });
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", TextLatout.class);
        target.textViewContract = Utils.findRequiredViewAsType(source, R.id.textView_contract, "field 'textViewContract'", TextView.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", TextLatout.class);
        target.textViewLiveNumber = Utils.findRequiredViewAsType(source, R.id.textView_live_number, "field 'textViewLiveNumber'", TextView.class);
        target.layoutLiveNumber = Utils.findRequiredViewAsType(source, R.id.layout_live_number, "field 'layoutLiveNumber'", TextLatout.class);
        target.textViewChildType = Utils.findRequiredViewAsType(source, R.id.textView_child_type, "field 'textViewChildType'", TextView.class);
        target.layoutChildType = Utils.findRequiredViewAsType(source, R.id.layout_child_type, "field 'layoutChildType'", TextLatout.class);
        target.layoutFeedAge = Utils.findRequiredViewAsType(source, R.id.layout_feed_age, "field 'layoutFeedAge'", TextLatout.class);
        target.textViewWarehouse = Utils.findRequiredViewAsType(source, R.id.textView_warehouse, "field 'textViewWarehouse'", TextView.class);
        target.layoutWarehouse = Utils.findRequiredViewAsType(source, R.id.layout_warehouse, "field 'layoutWarehouse'", TextLatout.class);
        target.textViewDrugName = Utils.findRequiredViewAsType(source, R.id.textView_drugName, "field 'textViewDrugName'", TextView.class);
        target.editTextDrugName = Utils.findRequiredViewAsType(source, R.id.editText_drugName, "field 'editTextDrugName'", EditText.class);
        target.imageViewSearchDrugName = Utils.findRequiredViewAsType(source, R.id.imageView_search_drugName, "field 'imageViewSearchDrugName'", ImageView.class);
        target.layoutDrugName = Utils.findRequiredViewAsType(source, R.id.layout_drugName, "field 'layoutDrugName'", EditLatout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
        target.textViewTotalMoney = Utils.findRequiredViewAsType(source, R.id.textView_total_money, "field 'textViewTotalMoney'", TextView.class);
        target.layoutTotalMoney = Utils.findRequiredViewAsType(source, R.id.layout_total_money, "field 'layoutTotalMoney'", TextLatout.class);
        target.editTextRemark = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'editTextRemark'", EditText.class);
        target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layoutRemark'", EditLatout.class);
        target.feederPhotoStar = Utils.findRequiredViewAsType(source, R.id.feeder_photo_star, "field 'feederPhotoStar'", TextView.class);
        target.textViewPhoto = Utils.findRequiredViewAsType(source, R.id.textView_photo, "field 'textViewPhoto'", TextView.class);
        target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", NoScrollGridview.class);
        // The submit button goes through the same find, cast, keep and listen steps as the left
        // image.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        buttonSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OtherFoodReceiveAddActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails loudly
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer references the activity even if a later step
        // throws.
        this.target = null;

        target.textViewCaption = null;
        target.imageViewLeft = null;
        target.textViewDate = null;
        target.layoutDate = null;
        target.textViewContract = null;
        target.layoutContract = null;
        target.textViewLiveNumber = null;
        target.layoutLiveNumber = null;
        target.textViewChildType = null;
        target.layoutChildType = null;
        target.layoutFeedAge = null;
        target.textViewWarehouse = null;
        target.layoutWarehouse = null;
        target.textViewDrugName = null;
        target.editTextDrugName = null;
        target.imageViewSearchDrugName = null;
        target.layoutDrugName = null;
        target.listView = null;
        target.textViewTotalMoney = null;
        target.layoutTotalMoney = null;
        target.editTextRemark = null;
        target.layoutRemark = null;
        target.feederPhotoStar = null;
        target.textViewPhoto = null;
        target.gridViewPhoto = null;
        target.buttonSubmit = null;
        target.layoutSubmit = null;

        // Listeners are removed because each anonymous listener captures the final target; left on
        // the views, they would keep the activity reachable through its own views.
        imageViewLeftView.setOnClickListener(null);
        imageViewLeftView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
    }
}
