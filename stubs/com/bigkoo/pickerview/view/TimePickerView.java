// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with a wheel for each
// date field switched on by setType (year, month, day, hour, minute, second), each followed by
// its label, kept within the range dates; confirm reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mChosen = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(mOptions.context);
        row.setGravity(Gravity.CENTER);
        mChosen.setTimeInMillis((mOptions.date != null ? mOptions.date : Calendar.getInstance()).getTimeInMillis());
        clampToRange();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(mOptions.context);
            wheel.setWrapSelectorWheel(mOptions.cyclic);
            wheel.setOnValueChangedListener(onChange);
            mWheels[i] = wheel;
            if (mOptions.type.length > i && mOptions.type[i]) {
                row.addView(wheel);
                TextView label = new TextView(mOptions.context);
                label.setText(mOptions.labels.length > i ? mOptions.labels[i] : "");
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent);
                row.addView(label);
            }
        }
        writeWheels();
        return row;
    }

    private void readWheels() {
        int year = mWheels[0].getValue();
        int month = mWheels[1].getValue() - 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int day = Math.min(mWheels[2].getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
        mChosen.set(year, month, day, mWheels[3].getValue(), mWheels[4].getValue(), mWheels[5].getValue());
        clampToRange();
        writeWheels();
    }

    private void clampToRange() {
        if (mOptions.startDate != null && mChosen.before(mOptions.startDate)) {
            mChosen.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        }
        if (mOptions.endDate != null && mChosen.after(mOptions.endDate)) {
            mChosen.setTimeInMillis(mOptions.endDate.getTimeInMillis());
        }
    }

    private void writeWheels() {
        int[] min = {mOptions.startDate != null ? mOptions.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {mOptions.endDate != null ? mOptions.endDate.get(Calendar.YEAR) : 2100, 12,
                mChosen.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            int value = mChosen.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            mWheels[i].setMinValue(min[i]);
            mWheels[i].setMaxValue(Math.max(min[i], max[i]));
            mWheels[i].setValue(value);
        }
    }

    @Override
    protected void returnData(View v) {
        if (mOptions.timeSelectListener != null) {
            Calendar chosen = (Calendar) mChosen.clone();
            for (int i = 3; i < FIELDS.length; i++) {
                if (mOptions.type.length <= i || !mOptions.type[i]) {
                    chosen.set(FIELDS[i], 0); // a time field without a wheel counts as 0
                }
            }
            chosen.set(Calendar.MILLISECOND, 0);
            mOptions.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
