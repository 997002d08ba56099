// Stand-in for CalendarView (com.haibin.calendarview): the week bar over one week of days (Sunday
// first) drawn by the month view the layout names in its "month_view" attribute (a class name). A
// fling left or right shows the next or previous week and tells the OnWeekChangeListener; a tap on a
// day selects it and tells the OnCalendarSelectListener. Marks come from setSchemeDate.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private WeekBar weekBar;
    private final MonthView monthView;
    private final GestureDetector gestures;
    private final java.util.Calendar weekStart = java.util.Calendar.getInstance();
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnWeekChangeListener weekChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = createMonthView(context, attrs);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekStart.setFirstDayOfWeek(java.util.Calendar.SUNDAY);
        weekStart.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY);
        monthView.selected = toCalendar(java.util.Calendar.getInstance(), java.util.Calendar.getInstance());
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                weekStart.add(java.util.Calendar.DAY_OF_MONTH, velocityX < 0 ? 7 : -7);
                showWeek();
                if (weekChangeListener != null) {
                    weekChangeListener.onWeekChange(new ArrayList<>(monthView.days));
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getY() < monthView.getTop() || monthView.getWidth() == 0) {
                    return false;
                }
                int index = Math.min(6, (int) (e.getX() * 7 / monthView.getWidth()));
                monthView.selected = monthView.days.get(index);
                showWeek();
                if (selectListener != null) {
                    selectListener.onCalendarSelect(monthView.selected, true);
                }
                return true;
            }
        });
        showWeek();
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    return (MonthView) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("month_view " + attrs.getAttributeValue(i), e);
                }
            }
        }
        return new MonthView(context) {
            @Override
            protected void onDrawScheme(android.graphics.Canvas canvas, Calendar calendar, int x, int y) {
            }

            @Override
            protected void onDrawText(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                        calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }

            @Override
            protected boolean onDrawSelected(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
                return true;
            }
        };
    }

    private Calendar toCalendar(java.util.Calendar date, java.util.Calendar reference) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(date.get(java.util.Calendar.MONTH) == reference.get(java.util.Calendar.MONTH));
        Calendar marked = schemes.get(day.toString());
        if (marked != null) {
            day.setSchemes(marked.getSchemes());
        }
        return day;
    }

    /** Fills the month view with the seven days from weekStart. */
    private void showWeek() {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar date = (java.util.Calendar) weekStart.clone();
        java.util.Calendar reference = (java.util.Calendar) weekStart.clone();
        reference.add(java.util.Calendar.DAY_OF_MONTH, 3);
        for (int i = 0; i < 7; i++) {
            days.add(toCalendar(date, reference));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.days = days;
        monthView.requestLayout();
        monthView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setWeekBar(Class<? extends WeekBar> cls) {
        if (weekBar != null) {
            removeView(weekBar);
        }
        try {
            weekBar = cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("week bar " + cls, e);
        }
        addView(weekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(1);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        showWeek();
    }

    public void clearSchemeDate() {
        schemes = new HashMap<>();
        showWeek();
    }
}
