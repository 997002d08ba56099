/*
 * A month grid for the haibin CalendarView that marks days by their scheme string. Scheme "0" puts
 * a green dot under the day number, "1" puts a dot in the paint set from R.color.red, and any
 * other value shows just the number. All drawing happens in onDrawText; the scheme and selection
 * hooks draw nothing.
 */
package com.valbelio.zhogmanager.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.valbelio.zhogmanager.R;

public class MyMonthView extends MonthView {

    private Paint paint_orange = new Paint();
    private Paint paint_green = new Paint();
    private Paint paint_blue = new Paint();
    private Context context;

    public MyMonthView(Context context) {
        super(context);
        this.context = context;
        // Day numbers are drawn without synthetic bold in both the current-month and other-month
        // paints.
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);

        paint_orange.setColor(ContextCompat.getColor(context, R.color.red));
        paint_green.setColor(ContextCompat.getColor(context, R.color.colorGreen));
        paint_blue.setColor(ContextCompat.getColor(context, R.color.blue_link));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is relative to the cell, so the cell's top y is added; cx, the cell's
        // horizontal centre, is used for both the dot and the number.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // 方案"0"/"1"在日期下方画绿/红圆点
        if ("0".equals(calendar.getScheme())) {
            // The dot centre sits 6/7 of the way down the cell using integer division: for
            // mItemHeight 100, 100 / 7 = 14 and 14 * 6 = 84, not 85.7. The radius is 3 dp.
            canvas.drawCircle(cx, y + mItemHeight / 7 * 6, dpToPx(context, 3), paint_green);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        } else if ("1".equals(calendar.getScheme())) {
            canvas.drawCircle(cx, y + mItemHeight / 7 * 6, dpToPx(context, 3), paint_orange);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        } else if ("99".equals(calendar.getScheme())) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue sp值
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as dpToPx but with scaledDensity, which also reflects the user's font size
        // setting.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue dp值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float fontScale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so positive values round to nearest: 3 dp at density 1.5 is
        // 4.5, which gives 5; at density 2.75 it is 8.25, which gives 8.
        return (int) (dpValue * fontScale + 0.5f);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing and returns false, so a selected day gets no highlight from this class.
        return false;
    }
}
