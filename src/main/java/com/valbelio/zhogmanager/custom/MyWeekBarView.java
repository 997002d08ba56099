/*
 * A week-day header for the haibin CalendarView that inflates its own label layout and, whenever
 * the week's first day changes, relabels each child from a string array rotated to start at that
 * day.
 */
package com.valbelio.zhogmanager.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.valbelio.zhogmanager.R;

public class MyWeekBarView extends WeekBar {

    private final Context mContext;

    public MyWeekBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        mContext = context;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        // Every child must be a TextView, and each child's index is used directly as an index into
        // the week array.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * 获取周字符串
     *
     * @param idx
     * @param weekStart
     * @return
     */
    private String getWeekString(int idx, int weekStart) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // weekStart: 1 与数组顺序一致, 2 后移一位, 其余前移一位
        if (weekStart == 1) {
            return weeks[idx];
        } else if (weekStart == 2) {
            // Example with weekStart 2: slot 0 gets weeks[1], and slot 6 wraps around to weeks[0].
            return idx == 6 ? weeks[0] : weeks[idx + 1];
        }
        // Example for any other value: slot 0 wraps to weeks[6] and slot 1 gets weeks[0].
        return idx == 0 ? weeks[6] : weeks[idx - 1];
    }
}
