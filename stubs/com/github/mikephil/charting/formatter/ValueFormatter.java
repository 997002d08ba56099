// Stand-in for MPAndroidChart's ValueFormatter (not served): turns an axis or entry value into
// the text drawn for it; by default the number with at most two decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }
}
