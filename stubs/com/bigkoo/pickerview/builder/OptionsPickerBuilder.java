// Stand-in for Android-PickerView's OptionsPickerBuilder (not served): collects the options
// picker's texts, colours and first selection and builds the OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions mOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mOptions.textContentTitle = text;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int sizeSp) {
        mOptions.textSizeTitle = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        mOptions.textColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        mOptions.bgColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        mOptions.bgColorWheel = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        mOptions.textContentConfirm = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        mOptions.textContentCancel = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        mOptions.textColorConfirm = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        mOptions.textColorCancel = color;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.cancelable = cancelable;
        return this;
    }

    /** true: a centred dialog; false: a panel at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mOptions.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int sizeSp) {
        mOptions.textSizeSubmitCancel = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        mOptions.textSizeContent = sizeSp;
        return this;
    }

    /** Only the first wheel is ever filled here, so only its setting counts. */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mOptions.cyclic = cyclic1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOptions.option1 = option1;
        return this;
    }

    /** With a single wheel there is no lower wheel to restore when the first one turns. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mOptions);
    }
}
