/*
 * Per-thread cached SimpleDateFormat instances for a few fixed patterns, with helpers that turn
 * milliseconds and Dates into text and back. Each getter looks in its own ThreadLocal and builds
 * and stores a formatter on the first call in a thread, so every thread reuses its own instance
 * and each pattern has its own slot. Parse helpers catch ParseException and return null or -1
 * instead of throwing.
 */
package com.valbelio.zhogmanager.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Holds the "yyyy-MM-dd HH:mm:ss" formatter used by getDefaultFormat and the one-argument
     * string2Millis.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();
    // 每种格式单独缓存，避免不同格式共用同一个实例
    private static final ThreadLocal<SimpleDateFormat> PHOTO_SDF_THREAD_LOCAL = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> YMD_SDF_THREAD_LOCAL = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> YMDHM_SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * 毫秒值转字符串(yyyy-MM-dd)
     * @param millis 毫秒值
     * @return String
     */
    public static String millis2String(final long millis) {
        // Uses this thread's cached "yyyy-MM-dd" formatter.
        return millis2String(millis, getYMDFormat());
    }

    /**
     * 毫秒值转字符串
     * @param millis 毫秒值
     * @param format 格式
     * @return String
     */
    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    public static SimpleDateFormat getPhotoDate() {
        // Created lazily: the first call on a thread builds the formatter with the default locale
        // and stores it, and later calls on that thread reuse it.
        SimpleDateFormat simpleDateFormat = PHOTO_SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                    Locale.getDefault());
            PHOTO_SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    private static SimpleDateFormat getDefaultFormat() {
        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }


    public static SimpleDateFormat getYMDFormat() {

        SimpleDateFormat simpleDateFormat = YMD_SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            YMD_SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }


    public static SimpleDateFormat getYMDHMFormat() {

        SimpleDateFormat simpleDateFormat = YMDHM_SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.getDefault());
            YMDHM_SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }


    /**
     * 转化日期格式
     *
     * @param str yyyy-MM-dd
     */
    public static Date strToDate(String str) {
        Date date = null;
        try {
            // Returns null when the text does not parse as "yyyy-MM-dd".
            date = getYMDFormat().parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 转化日期格式
     */
    public static String dateToStr(Date date) {
        return getYMDFormat().format(date);
    }

    /**
     * 字符串转毫秒数
     * @param time 时间字符串(yyyy-MM-dd HH:mm:ss)
     * @return 毫秒数
     */
    public static long string2Millis(String time) {
        try {
            // Returns -1 on a parse failure. Callers cannot tell that from a real value of one
            // millisecond before the epoch.
            return getDefaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 字符串转毫秒数
     * @param time   时间字符串
     * @param format 格式
     * @return 毫秒数
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获得本月的第一天0点时间,时，分，秒都是0
     */
    public static long getMonthFirstDay() {
        Calendar cal = Calendar.getInstance();
        // Adding zero months changes nothing. The next lines move to day 1 at 00:00:00 of the
        // current month.
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1); //设置为1号
        cal.set(Calendar.HOUR_OF_DAY, 0);//设置为0点,0时
        cal.set(Calendar.MINUTE,0);//设置为0分
        cal.set(Calendar.SECOND,0);//设置为0秒
        System.out.println(cal.getTimeInMillis());
        return cal.getTimeInMillis();
    }
}
