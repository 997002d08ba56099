// Stand-in for MPAndroidChart's bar/line charts (not served): a View that holds its ChartData and
// draws it plainly on the canvas: y axes at the left and right (labels, grid lines, limit lines),
// the x axis labelled below (rotated if asked), bars for bar series and lines (with circles,
// fill and value texts as set) for line series, and the legend. A tap selects the nearest entry
// by x (tapping it again clears it), tells the OnChartValueSelectedListener and draws the marker
// there; zoom() widens the x axis and a drag pans it (pinch zooming is not done). animateX/Y
// draw the data straight away.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    private static final ValueFormatter PLAIN = new ValueFormatter() {
    };

    private T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true;
    private boolean mPinchZoom, mDrawGridBackground, mHighlightPerDrag = true;

    private final float mDensity;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private float mXMin, mXMax;
    private final float[] mYMin = new float[2], mYMax = new float[2];
    private float mDownX, mLastX;
    private boolean mDragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** true: dragging over an unzoomed chart moves the selection with the finger. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** The chart never shows less than this zoom (1 = all the data). */
    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        invalidate();
    }

    /** Zooms the x axis by scaleX about the pixel x (vertical zoom is not done). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, x);
        invalidate();
    }

    public void fitScreen() {
        mViewPortHandler.reset();
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    // ---- drawing ----

    private float dp(float value) {
        return value * mDensity;
    }

    private boolean hasData() {
        if (mData == null) {
            return false;
        }
        for (IDataSet set : mData.getDataSets()) {
            if (!set.getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String format(ValueFormatter formatter, float value) {
        return (formatter != null ? formatter : PLAIN).getFormattedValue(value);
    }

    private boolean hasBars() {
        for (IDataSet set : mData.getDataSets()) {
            if (set instanceof BarDataSet) {
                return true;
            }
        }
        return false;
    }

    private void computeRanges() {
        float pad = hasBars() ? BarData.BAR_WIDTH / 2f : 0f;
        mXMin = mXAxis.getAxisMinimum() != null ? mXAxis.getAxisMinimum() : mData.getXMin() - pad;
        mXMax = mXAxis.getAxisMaximum() != null ? mXAxis.getAxisMaximum() : mData.getXMax() + pad;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        for (YAxis.AxisDependency dep : YAxis.AxisDependency.values()) {
            int i = dep.ordinal();
            YAxis axis = dep == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
            float min = mData.getYMin(dep), max = mData.getYMax(dep);
            if (min > max) { // nothing drawn against this axis: follow the other one
                min = mData.getYMin();
                max = mData.getYMax();
            }
            float space = Math.max((max - min) * 0.1f, Math.abs(max) * 0.1f);
            mYMin[i] = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : min - space;
            mYMax[i] = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : max + space;
            if (mYMax[i] <= mYMin[i]) {
                mYMax[i] = mYMin[i] + 1f;
            }
        }
    }

    private float px(float x) {
        return mContent.left + mViewPortHandler.getTransX()
                + (x - mXMin) / (mXMax - mXMin) * mContent.width() * mViewPortHandler.getScaleX();
    }

    private float valueAtPx(float px) {
        return mXMin + (px - mContent.left - mViewPortHandler.getTransX())
                / (mContent.width() * mViewPortHandler.getScaleX()) * (mXMax - mXMin);
    }

    private float py(float y, YAxis.AxisDependency dep) {
        int i = dep.ordinal();
        return mContent.bottom - (y - mYMin[i]) / (mYMax[i] - mYMin[i]) * mContent.height();
    }

    /** Round steps: 1, 2 or 5 times a power of ten, at least the granularity. */
    private static float step(float range, int count, float granularity) {
        float raw = range / Math.max(1, count - 1);
        if (raw <= 0) {
            return Math.max(granularity, 1f);
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float fraction = raw / magnitude;
        float nice = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
        if (granularity > 0 && nice < granularity) {
            nice = granularity;
        }
        return nice;
    }

    private float[] yLabels(YAxis axis, YAxis.AxisDependency dep) {
        int i = dep.ordinal();
        if (axis.isForceLabelsEnabled()) {
            int n = axis.getLabelCount();
            float[] out = new float[n];
            for (int k = 0; k < n; k++) {
                out[k] = mYMin[i] + (mYMax[i] - mYMin[i]) * k / (n - 1);
            }
            return out;
        }
        float s = step(mYMax[i] - mYMin[i], axis.getLabelCount(), axis.getGranularity());
        float first = (float) Math.ceil(mYMin[i] / s) * s;
        int n = (int) Math.floor((mYMax[i] - first) / s + 1e-4) + 1;
        float[] out = new float[Math.max(0, n)];
        for (int k = 0; k < out.length; k++) {
            out[k] = first + k * s;
        }
        return out;
    }

    private float maxLabelWidth(YAxis axis, YAxis.AxisDependency dep) {
        float width = 0;
        for (float v : yLabels(axis, dep)) {
            width = Math.max(width, mPaint.measureText(format(axis.getValueFormatter(), v)));
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(dp(10));
        if (!hasData()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeRanges();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float pad = dp(8);

        float legendHeight = textHeight + pad;
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float xLabelWidth = 0;
        for (float v = (float) Math.ceil(mXMin); v <= mXMax; v += 1f) {
            xLabelWidth = Math.max(xLabelWidth, mPaint.measureText(format(mXAxis.getValueFormatter(), v)));
            if (v - mXMin > 200) {
                break;
            }
        }
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float xLabelHeight = (float) (Math.abs(Math.sin(angle)) * xLabelWidth + Math.abs(Math.cos(angle)) * textHeight);

        float left = pad + (mAxisLeft.isEnabled() ? maxLabelWidth(mAxisLeft, YAxis.AxisDependency.LEFT) + pad : 0);
        float right = getWidth() - pad - (mAxisRight.isEnabled() ? maxLabelWidth(mAxisRight, YAxis.AxisDependency.RIGHT) + pad : 0);
        float top = pad + (legendTop ? legendHeight : 0);
        float bottom = getHeight() - pad - (mXAxis.isEnabled() ? xLabelHeight + pad : 0) - (legendTop ? 0 : legendHeight);
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        mViewPortHandler.setContentWidth(mContent.width());

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, YAxis.AxisDependency.LEFT, textHeight);
        drawYAxis(canvas, mAxisRight, YAxis.AxisDependency.RIGHT, textHeight);
        drawXAxis(canvas, textHeight);

        int saveId = canvas.save();
        canvas.clipRect(mContent);
        List<? extends IDataSet> sets = mData.getDataSets();
        for (IDataSet set : sets) {
            if (set instanceof BarDataSet) {
                drawBars(canvas, set);
            }
        }
        for (IDataSet set : sets) {
            if (set instanceof ILineDataSet) {
                drawLine(canvas, (ILineDataSet) set);
            }
        }
        canvas.restoreToCount(saveId);

        drawLegend(canvas, legendTop ? pad + textHeight - fm.descent : getHeight() - pad - fm.descent);
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right, mContent.bottom - fm.descent, mPaint);
        }
        drawMarker(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, YAxis.AxisDependency dep, float textHeight) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = dep == YAxis.AxisDependency.LEFT;
        float axisX = isLeft ? mContent.left : mContent.right;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
        for (float v : yLabels(axis, dep)) {
            float y = py(v, dep);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(format(axis.getValueFormatter(), v), isLeft ? axisX - dp(4) : axisX + dp(4),
                    y + textHeight / 3f, mPaint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            float y = py(line.getLimit(), dep);
            if (y < mContent.top || y > mContent.bottom) {
                continue;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(dp(1));
            mPaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mContent.left, y);
            path.lineTo(mContent.right, y);
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(line.getTextColor());
            float size = mPaint.getTextSize();
            mPaint.setTextSize(dp(line.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), mContent.right - dp(4), y - dp(3), mPaint);
            mPaint.setTextSize(size);
        }
    }

    private void drawXAxis(Canvas canvas, float textHeight) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        float visibleMin = valueAtPx(mContent.left), visibleMax = valueAtPx(mContent.right);
        float[] values;
        if (mXAxis.isForceLabelsEnabled()) {
            int n = mXAxis.getLabelCount();
            values = new float[n];
            for (int k = 0; k < n; k++) {
                values[k] = visibleMin + (visibleMax - visibleMin) * k / (n - 1);
            }
        } else {
            float s = step(visibleMax - visibleMin, mXAxis.getLabelCount(), mXAxis.getGranularity());
            float first = (float) Math.ceil(visibleMin / s) * s;
            int n = Math.max(0, (int) Math.floor((visibleMax - first) / s + 1e-4) + 1);
            values = new float[n];
            for (int k = 0; k < n; k++) {
                values[k] = first + k * s;
            }
        }
        float angle = mXAxis.getLabelRotationAngle();
        Rect bounds = new Rect();
        for (float v : values) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = format(mXAxis.getValueFormatter(), v);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            mPaint.getTextBounds(label, 0, label.length(), bounds);
            float y = mContent.bottom + dp(4) + textHeight;
            if (angle == 0) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                float drawX = x;
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    drawX = Math.max(bounds.width() / 2f, Math.min(getWidth() - bounds.width() / 2f, x));
                }
                canvas.drawText(label, drawX, y, mPaint);
            } else {
                // rotated about the label's end that touches the axis
                mPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                int saveId = canvas.save();
                canvas.rotate(angle, x, mContent.bottom + dp(4));
                canvas.drawText(label, x, mContent.bottom + dp(4) + textHeight / 2f, mPaint);
                canvas.restoreToCount(saveId);
            }
        }
    }

    private void drawValue(Canvas canvas, IDataSet set, Entry e, float x, float y) {
        String text = format(set.getValueFormatter(), e.getY());
        if (text == null || text.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        float size = mPaint.getTextSize();
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - dp(4), mPaint);
        mPaint.setTextSize(size);
    }

    private void drawBars(Canvas canvas, IDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        float base = py(Math.max(mYMin[dep.ordinal()], Math.min(0f, mYMax[dep.ordinal()])), dep);
        for (Entry e : set.getValues()) {
            float l = px(e.getX() - BarData.BAR_WIDTH / 2f), r = px(e.getX() + BarData.BAR_WIDTH / 2f);
            float top = py(e.getY(), dep);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(l, Math.min(top, base), r, Math.max(top, base), mPaint);
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, e, (l + r) / 2f, Math.min(top, base));
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<? extends Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        YAxis.AxisDependency dep = set.getAxisDependency();
        Path path = new Path();
        for (int k = 0; k < values.size(); k++) {
            Entry e = values.get(k);
            if (k == 0) {
                path.moveTo(px(e.getX()), py(e.getY(), dep));
            } else {
                path.lineTo(px(e.getX()), py(e.getY(), dep));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(values.get(values.size() - 1).getX()), mContent.bottom);
            fill.lineTo(px(values.get(0).getX()), mContent.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        for (Entry e : values) {
            float x = px(e.getX()), y = py(e.getY(), dep);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, e, x, y);
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        List<? extends IDataSet> sets = mData.getDataSets();
        float form = dp(8), gap = dp(6);
        float total = 0;
        for (IDataSet set : sets) {
            total += form + gap / 2 + mPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + gap;
        }
        float x = (getWidth() - total) / 2f;
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - form, x + form, baseline, mPaint);
            x += form + gap / 2;
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label) + gap;
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mHighlight == null || mMarker == null) {
            return;
        }
        IDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
        Entry entry = find(set, mHighlight.getX());
        if (entry == null) {
            return;
        }
        float x = px(entry.getX());
        if (x < mContent.left || x > mContent.right) {
            return;
        }
        mMarker.refreshContent(entry, mHighlight);
        mMarker.draw(canvas, x, py(entry.getY(), set.getAxisDependency()));
    }

    private static Entry find(IDataSet set, float x) {
        for (Entry e : set.getValues()) {
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }

    // ---- touch ----

    /** The entry closest in x to the pixel x, then closest in y among those; null if none. */
    private Highlight highlightAt(float touchX, float touchY) {
        if (!hasData() || mContent.width() <= 1) {
            return null;
        }
        float xValue = valueAtPx(touchX);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet set = sets.get(i);
            for (Entry e : set.getValues()) {
                float dx = Math.abs(e.getX() - xValue);
                float dy = Math.abs(py(e.getY(), set.getAxisDependency()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    private void select(Highlight h, boolean toggle) {
        if (h != null && toggle && mHighlight != null && mHighlight.getX() == h.getX()
                && mHighlight.getDataSetIndex() == h.getDataSetIndex()) {
            h = null;
        }
        mHighlight = h;
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(find(mData.getDataSets().get(h.getDataSetIndex()), h.getX()), h);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    if (mDragEnabled && mViewPortHandler.getScaleX() > 1f) {
                        mViewPortHandler.translate(event.getX() - mLastX);
                        invalidate();
                    } else if (mHighlightPerDrag) {
                        Highlight h = highlightAt(event.getX(), event.getY());
                        if (h != null) {
                            select(h, false);
                        }
                    }
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    select(highlightAt(event.getX(), event.getY()), true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
