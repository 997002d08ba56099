// Stand-in for MPAndroidChart's YAxis (not served): a y axis at the left or right of the chart,
// with its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    /** Which y axis a series is drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
