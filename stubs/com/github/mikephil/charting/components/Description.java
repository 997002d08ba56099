// Stand-in for MPAndroidChart's Description (not served): the chart's caption, drawn at its
// bottom right when enabled and not empty.
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;
    private String mText = "";

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getText() {
        return mText;
    }
}
