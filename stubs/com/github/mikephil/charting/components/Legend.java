// Stand-in for MPAndroidChart's Legend (not served): the row of series colours and labels,
// centred above or below the chart.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendHorizontalAlignment {
        CENTER
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    /** The shape before each label; the default is a filled square. */
    public enum LegendForm {
        DEFAULT
    }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.CENTER;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendForm mForm = LegendForm.DEFAULT;

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
