// Stand-in for MPAndroidChart's CombinedData (not served): bar and line series shown together in
// one CombinedChart (bars under lines).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet> {
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        collect();
    }

    public void setData(LineData data) {
        mLineData = data;
        collect();
    }

    private void collect() {
        mDataSets.clear();
        if (mBarData != null) {
            mDataSets.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            mDataSets.addAll(mLineData.getDataSets());
        }
        notifyDataChanged();
    }
}
