// Stand-in for Android-PickerView's BasePickerView (not served): a dialog with a title bar
// (cancel, title, confirm) above the picker's wheels; confirm hands the choice on and closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    /** The wheels, filled from the options. */
    protected abstract View createWheels();

    /** Hands the current choice to the listener; v is the confirm button. */
    protected abstract void returnData(View v);

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(mOptions.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mOptions.bgColorWheel);

        LinearLayout bar = new LinearLayout(mOptions.context);
        bar.setBackgroundColor(mOptions.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mOptions.textContentCancel, mOptions.textColorCancel, mOptions.textSizeSubmitCancel);
        TextView title = barText(mOptions.textContentTitle, mOptions.textColorTitle, mOptions.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(mOptions.textContentConfirm, mOptions.textColorConfirm, mOptions.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createWheels(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mOptions.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        return dialog;
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(mOptions.context);
        int pad = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }
}
