// Stand-in for MPAndroidChart's AxisBase (not served): what the x and y axes share: shown or not,
// grid lines, label formatter, step (granularity), label count and a fixed minimum/maximum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;
    private ValueFormatter mValueFormatter;
    private float mGranularity;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private Float mAxisMinimum;
    private Float mAxisMaximum;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set, or null for plain numbers. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** force: exactly that many labels, evenly spaced, instead of round steps. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The fixed minimum, or null to follow the data. */
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The fixed maximum, or null to follow the data. */
    public Float getAxisMaximum() {
        return mAxisMaximum;
    }
}
