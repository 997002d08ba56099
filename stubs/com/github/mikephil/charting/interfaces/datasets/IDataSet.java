// Stand-in for MPAndroidChart's data-set interface (not served): what a chart reads from any
// series it draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet {
    List<? extends Entry> getValues();

    String getLabel();

    int getColor();

    YAxis.AxisDependency getAxisDependency();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    int getValueTextColor();

    ValueFormatter getValueFormatter();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
