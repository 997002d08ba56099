// Stand-in for MPAndroidChart's IAxisValueFormatter (not served): turns an axis value into its
// label.
package com.github.mikephil.charting.formatter;

public interface IAxisValueFormatter {
    String getFormattedValue(float value);
}
