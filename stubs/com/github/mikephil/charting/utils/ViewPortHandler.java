// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart's horizontal zoom and
// pan, kept in a Matrix (scale x and translate x are used), never zoomed out below the minimum
// scale nor panned past the data.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private float mMinScaleX = 1f;
    private float mContentWidth;

    /** Takes over the given matrix (an empty one resets zoom and pan) and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrix.set(newMatrix);
        limit();
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrix;
    }

    public void setMinimumScaleX(float minScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        limit();
    }

    public void zoom(float scaleX, float pivotX) {
        mMatrix.postScale(scaleX, 1f, pivotX, 0f);
        limit();
    }

    public void translate(float dx) {
        mMatrix.postTranslate(dx, 0f);
        limit();
    }

    public void reset() {
        mMatrix.reset();
        limit();
    }

    public void setContentWidth(float width) {
        mContentWidth = width;
        limit();
    }

    public float getScaleX() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    private void limit() {
        mMatrix.getValues(mValues);
        float scale = Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]);
        float minTrans = -(scale - 1f) * mContentWidth;
        float trans = Math.min(0f, Math.max(minTrans, mValues[Matrix.MTRANS_X]));
        mMatrix.setValues(new float[]{scale, 0, trans, 0, 1, 0, 0, 0, 1});
    }
}
