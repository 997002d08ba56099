// Stand-in for MPAndroidChart's BarData (not served): the bar series of a chart; each bar is
// 0.85 x-units wide, centred on its x.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public static final float BAR_WIDTH = 0.85f;

    public BarData() {
        super();
    }
}
