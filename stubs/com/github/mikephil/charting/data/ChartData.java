// Stand-in for MPAndroidChart's ChartData (not served): the series of one chart, with the
// bounds over all of them (per axis for y), recomputed by notifyDataChanged().
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected List<T> mDataSets;
    private float mXMin, mXMax;
    private final float[] mYMin = new float[2], mYMax = new float[2];

    public ChartData() {
        this(new ArrayList<T>());
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin[0] = mYMin[1] = Float.MAX_VALUE;
        mYMax[0] = mYMax[1] = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getValues().isEmpty()) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            int axis = set.getAxisDependency().ordinal();
            mYMin[axis] = Math.min(mYMin[axis], set.getYMin());
            mYMax[axis] = Math.max(mYMax[axis], set.getYMax());
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return Math.min(mYMin[0], mYMin[1]);
    }

    public float getYMax() {
        return Math.max(mYMax[0], mYMax[1]);
    }

    /** Float.MAX_VALUE when no non-empty series is drawn against that axis. */
    public float getYMin(YAxis.AxisDependency axis) {
        return mYMin[axis.ordinal()];
    }

    /** -Float.MAX_VALUE when no non-empty series is drawn against that axis. */
    public float getYMax(YAxis.AxisDependency axis) {
        return mYMax[axis.ordinal()];
    }
}
