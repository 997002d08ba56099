// Stand-in for MPAndroidChart's ILineDataSet (not served): what a chart reads from a line series.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();
}
