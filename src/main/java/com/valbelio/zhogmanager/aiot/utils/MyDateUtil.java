package com.valbelio.zhogmanager.aiot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates (yyyy-MM-dd) of the IoT chart's day, week and month steps.
 */
public class MyDateUtil {
    private static final String YMD = "yyyy-MM-dd";

    private static String add(String date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(YMD, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
        c.add(field, amount);
        return new SimpleDateFormat(YMD, Locale.CHINA).format(c.getTime());
    }

    public static String getToday() {
        return new SimpleDateFormat(YMD, Locale.CHINA).format(new Date());
    }

    public static String getLastDay(String date) {
        return add(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static String getNextDay(String date) {
        return add(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static String getLastWeekToday() {
        return getLastWeekToday(getToday());
    }

    public static String getLastWeekToday(String date) {
        return add(date, Calendar.DAY_OF_MONTH, -7);
    }

    public static String getNextWeekToday(String date) {
        return add(date, Calendar.DAY_OF_MONTH, 7);
    }

    public static String getLastMonthToday() {
        return getLastMonthToday(getToday());
    }

    public static String getLastMonthToday(String date) {
        return add(date, Calendar.MONTH, -1);
    }

    public static String getNextMonthToday(String date) {
        return add(date, Calendar.MONTH, 1);
    }

    /** Whether the first date lies before the second. */
    public static boolean before(String first, String second) {
        return first.compareTo(second) < 0;
    }

    public static String long2StringYMDHMS(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
