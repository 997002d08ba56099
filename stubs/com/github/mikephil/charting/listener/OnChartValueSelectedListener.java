// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): told which entry a tap
// on the chart selected, or that a tap cleared the selection.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
