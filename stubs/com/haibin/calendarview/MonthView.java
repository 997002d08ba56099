// Stand-in for CalendarView's MonthView (com.haibin.calendarview): draws the days CalendarView shows,
// one cell each, through the subclass's onDrawSelected, onDrawScheme and onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    List<Calendar> days = new ArrayList<>();
    Calendar selected;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(15 * density);
            paint.setFakeBoldText(true);
        }
        mCurMonthTextPaint.setColor(Color.BLACK);
        mOtherMonthTextPaint.setColor(Color.GRAY);
        mItemHeight = (int) (50 * density);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (days.size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = day.getSchemes() != null && !day.getSchemes().isEmpty();
            boolean isSelected = selected != null && selected.toString().equals(day.toString());
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }
}
