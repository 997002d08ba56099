// Stand-in for CalendarView's Calendar (com.haibin.calendarview): one day (year, month 1-12, day)
// with its marks (schemes); getScheme() is the first mark's text. toString() is the day's key in the
// map given to CalendarView.setSchemeDate.
package com.haibin.calendarview;

import java.util.List;
import java.util.Locale;

public class Calendar {
    public static class Scheme {
        private String scheme;
        private int type;

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    List<Scheme> getSchemes() {
        return schemes;
    }

    public String getScheme() {
        return schemes == null || schemes.isEmpty() ? null : schemes.get(0).getScheme();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
