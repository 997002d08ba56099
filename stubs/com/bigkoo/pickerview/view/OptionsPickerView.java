// Stand-in for Android-PickerView's OptionsPickerView (not served): a dialog with one wheel of
// the items given to setPicker (shown by toString()); confirm reports the chosen position as
// options1 (the second and third levels are never used here and report 0).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final List<T> mItems = new ArrayList<>();
    private NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> optionsItems) {
        mItems.clear();
        if (optionsItems != null) {
            mItems.addAll(optionsItems);
        }
        if (mWheel != null) {
            fillWheel();
        }
    }

    @Override
    protected View createWheels() {
        mWheel = new NumberPicker(mOptions.context);
        fillWheel();
        return mWheel;
    }

    private void fillWheel() {
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, mItems.size() - 1));
        if (!mItems.isEmpty()) {
            String[] labels = new String[mItems.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(mItems.get(i));
            }
            mWheel.setDisplayedValues(labels);
        }
        mWheel.setWrapSelectorWheel(mOptions.cyclic);
        mWheel.setValue(Math.min(Math.max(0, mOptions.option1), mWheel.getMaxValue()));
    }

    @Override
    protected void returnData(View v) {
        if (mOptions.optionsSelectListener != null && !mItems.isEmpty()) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
        }
    }
}
