// Stand-in for CalendarView's WeekBar (com.haibin.calendarview): the row of weekday names above the
// days; CalendarView tells it the first day of the week (1 = Sunday).
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }

    protected void onWeekStartChange(int weekStart) {
    }
}
