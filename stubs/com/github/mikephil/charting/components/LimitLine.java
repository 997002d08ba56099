// Stand-in for MPAndroidChart's LimitLine (not served): a horizontal line at a value of a y axis,
// solid or dashed, with its label.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {
    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.RED;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 9f;
    private DashPathEffect mDashEffect;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** In dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public DashPathEffect getDashPathEffect() {
        return mDashEffect;
    }
}
