/*
 * Date and time helpers that turn text in fixed patterns such as "yyyy-MM-dd" and "yyyy-MM-dd
 * HH:mm:ss" into Date or Calendar values, shift them by days or months, compare them and format
 * them back into text. The shared static formats below serve most parse and format calls, and the
 * other methods build a new SimpleDateFormat for each call. Most methods catch parse failures
 * themselves, print the stack trace and fall back to false, 0 or null. The exceptions are
 * stringToLong, stringToDate, getTodayFristSDate, getFirstOfWeek and getLastOfWeek, which pass
 * ParseException on to the caller.
 */
package com.valbelio.zhogmanager.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	/**
	 * Static formats shared by every caller of this class: one instance of each pattern serves all
	 * parse and format calls that use it.
	 */
	public static final SimpleDateFormat TIME_FORMAT=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
	/**
	 * The digits and colons in this pattern are literal text, so formatting any instant gives that
	 * day's date followed by the fixed time 00:01:00.
	 */
	public static final SimpleDateFormat TODAY_FRIST_S = new SimpleDateFormat("yyyy-MM-dd 00:01:00");

	/*
	 * 物理获取当前时间，返回的是String类型
	 * s:"yyyy-MM-dd HH:mm:ss"
	 */
	public static String getStrDate (String s) {
		// Builds a new formatter for each call, so any pattern the caller passes is used as is.
		SimpleDateFormat sdf = new SimpleDateFormat(s);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String curtime = sdf.format(curDate);
        return curtime;
	}

	/*
	 * 获取当前时间，精确到毫秒，格式"yyyyMMddHHmmssSSS"
	 */
	public static String getStrDateSole() {
		// Millisecond precision gives a digits-only stamp that changes on every millisecond.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String curtime = sdf.format(curDate);
		return curtime;
	}


	/*
	 * 比较两个日期的前后
	 * 返回true，第一个时间在第二个时间之前
	 */
	public static boolean before(String time1,String time2) {
		// Returns true only when time1 is strictly earlier; equal times or text that does not
		// parse give false.
		try {
			Date Time1=TIME_FORMAT.parse(time1);
			Date date2=TIME_FORMAT.parse(time2);
			if(Time1.before(date2)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean after(String time1,String time2) {
		// Mirror of before: true only when time1 is strictly later, false for equal or unparseable
		// input.
		try {
			Date Time1=TIME_FORMAT.parse(time1);
			Date date2=TIME_FORMAT.parse(time2);
			if(Time1.after(date2)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	public static boolean beforeThisTime (String date) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Both the given date and today are cut to midnight by parsing them as "yyyy-MM-dd",
			// so the time of day plays no part.
			Date enddate = df.parse(date);
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String curtime = df.format(curDate);
			Date Today =  df.parse(curtime);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(enddate);
			// One day is added so the given date itself still counts: if it is today, end plus one
			// day is tomorrow, which is after today, so the result is true; if it was yesterday,
			// end plus one day equals today and the result is false.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			Date enddata2 = calendar.getTime();
			Log.d("beforeThisTime", "enddata: "+date+"  "+curtime);
			if(enddata2.after(Today)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 两个时间相差的秒数
	 */
	public static int minus(String time1,String time2) {
		long second_minus =0;
		try {
			Date date2=TIME_FORMAT.parse(time1);
			Date date3=TIME_FORMAT.parse(time2);
			// Gives time1 minus time2 in whole seconds, truncated toward zero; for example
			// 10:00:00 minus 09:58:30 is 90, and swapping the two arguments gives -90.
			second_minus=((date2.getTime()-date3.getTime())/1000);
			// Passing through the string form throws NumberFormatException when the difference is
			// outside int range, and the catch below then returns 0.
			return Integer.valueOf(String.valueOf(second_minus));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/*
	 * 日期加减天数
	 * date:启始日期
	 * days:天数
	 */
	public static String calcInterval(String date,int days) {
		String enddata = null;
		try {
			Date date2=DATE_FORMAT.parse(date);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date2);
			// A negative days value moves backwards. Calendar carries across months and years, so
			// adding 1 to the last day of a month gives the 1st of the next month.
			calendar.add(Calendar.DAY_OF_MONTH, days);
			Date enddata2 = calendar.getTime();

			new SimpleDateFormat("yyyy-MM-dd");
			Calendar.getInstance();
			Calendar aftInCal=Calendar.getInstance();
			aftInCal.add(Calendar.MONTH, 1);
			aftInCal.set(Calendar.DAY_OF_MONTH, 0);

			// Only enddata2 reaches the result; returns null when the input does not parse as
			// "yyyy-MM-dd".
			enddata = DATE_FORMAT.format(enddata2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enddata;
	}

	public static Calendar  str2Calendar(String date){
		// The calendar starts at the current time, so unparseable input returns a calendar set to
		// now rather than failing.
		Calendar calendar= new GregorianCalendar();
		try {
			Date old = DATE_FORMAT.parse(date);
			calendar.setTime(old);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}
	/**
	 * 时间比较函数，格式为yyyy-MM-dd HH:mm:ss
	 * 返回true为A在B之前
	 */
	public static boolean isBeforeTime(String timeA,String timeB) {
		try {
			Date dateA=TIME_FORMAT.parse(timeA);
			Date dateB=TIME_FORMAT.parse(timeB);
			// Strictly earlier only; equal times give false, and so does text that does not parse.
			if(dateA.before(dateB)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 时间比较函数，按指定的时间格式解析
	 * 返回true为A在B之前
	 */
	public static boolean isBeforeTime(String timeA,String timeB,String time_patterFormat) {
		// Like the method above, but both strings are read with the caller's pattern.
		SimpleDateFormat df=new SimpleDateFormat(time_patterFormat);
		try {
			Date dateA=df.parse(timeA);
			Date dateB=df.parse(timeB);
			if(dateA.before(dateB)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 日期加减天数
	 * date:启始日期
	 * days:天数
	 */
	public static String calcIntervalYMDHM(String date,int days) {
		String enddata = null;
		try {
			// The same pattern is used to parse and to format, so the result keeps hours and
			// minutes and shifts only the day, for example by one day across midnight at the end
			// of a month.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date2 = df.parse(date);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date2);
			calendar.add(Calendar.DAY_OF_MONTH, days);
			Date enddata2 = calendar.getTime();

			new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar.getInstance();
			Calendar aftInCal=Calendar.getInstance();
			aftInCal.add(Calendar.MONTH, 1);
			aftInCal.set(Calendar.DAY_OF_MONTH, 0);

			enddata = df.format(enddata2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enddata;
	}


	public static String getDateHour (String dateTime) {
		// Splits on the first space and the first colon, so "yyyy-MM-dd HH:mm:ss" input becomes
		// "yyyy-MM-dd_HH". Input with no space throws ArrayIndexOutOfBoundsException.
		return dateTime.split(" ")[0] + "_" + dateTime.split(" ")[1].split(":")[0];
	}


	public static String getTodayDate() {
		return DATE_FORMAT.format(new Date());
	}

	public static long getTodayFristSDate() throws ParseException {
		// Formats now with the fixed 00:01:00 pattern, then parses that text back to get today at
		// one minute past midnight in epoch milliseconds.
		long time = stringToLong(TODAY_FRIST_S.format(new Date()),"yyyy-MM-dd HH:mm:ss");
		return time;
	}

	public static Long getEndTimestamp() {
		long end_time = 0;
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Moves one day ahead. The format and parse round trip below then drops the time of day,
		// giving the start of tomorrow; 0 is returned if the parse fails.
		calendar.add(calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
		date = calendar.getTime(); //这个时间就是日期往后推一天的结果

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			end_time = sdf.parse(sdf.format(date)).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return end_time;
	}

	public static long stringToLong(String strTime, String formatType)
			throws ParseException {
		// Parse failures are thrown to the caller instead of being caught here.
		Date date = stringToDate(strTime, formatType); // String类型转成date类型
		if (date == null) {
			return 0;
		} else {
			long currentTime = dateToLong(date); // date类型转成long类型
			return currentTime;
		}
	}
	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		date = formatter.parse(strTime);
		return date;
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}

	public static String getMonthDate() {
		return MONTH_FORMAT.format(new Date());
	}

	public static String getYesterdayDate() {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(new Date());
		cal1.add(Calendar.DAY_OF_YEAR, -1);
		Date yesterday = cal1.getTime();

		return DATE_FORMAT.format(yesterday);
	}

	public static String formatDate(Date date) {
		return DATE_FORMAT.format(date);
	}

	public static String formatTime(Date date) {
		return TIME_FORMAT.format(date);
	}

	//当前年份
	public static int getYear(){
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return year;
	}


	//计算下月
	public static String getPreMonth(){
		Calendar c = Calendar.getInstance();
		// Adds one month, so despite the name the result is the month after the current one.
		c.add(Calendar.MONTH, 1);//设置成下一个月
		String last = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		return last;
	}

	//每月十六号起使用下个月的月份
	public static String getPaiMiaoMonthDate(){
		// Day of month 1 to 15 gives the current month as "yyyy-MM"; day 16 onwards gives the next
		// month, through getPreMonth.
		int now = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ;
		Log.d("getPaiMiaoMonthDate", "getPaiMiaoMonthDate: "+ now );
		if(now < 16){
			return MONTH_FORMAT.format(new Date());
		}else{
			return getPreMonth();
		}
	}

	public static Date getFirstDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(date);
			// Sets day 1 of the week, Sunday, inside the week that Calendar takes the date to be
			// in; the time of day is kept.
			c.set(Calendar.DAY_OF_WEEK, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c.getTime();
	}

	public static Date getLastDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(date);
			c.set(Calendar.DAY_OF_WEEK, 1);
			// Six days after that Sunday is the Saturday of the same week; Calendar carries an
			// overflowing day into the next month.
			c.set(Calendar.DATE, c.get(Calendar.DATE) + 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c.getTime();
	}

	public static String getCurrentMonthFirstDay(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		//1获取本月的第一天，采用add方法
		c.add(Calendar.MONTH,0);
		//设置为1号,当前日期既为本月第一天,日期属性是DATE不是DAY
		c.set(Calendar.DATE, 1);
		return sdf.format(c.getTime());
	}
	public static Date getMonthFirstDay(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		//设置为1号,当前日期既为本月第一天,日期属性是DATE不是DAY
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH,0);
		return c.getTime();
	}


	public static Date getNextMonthFirstDay(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		//获取下个月的第一天
		c.set(Calendar.DATE,1);
		c.add(Calendar.MONTH, 1);//加一个月
		return c.getTime();
	}

	public static String getCurrentMonthLastDay(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 1);//加一个月
		// Day 0 of the next month is the last day of this month, so a 30-day month gives day 30
		// and February gives day 28 or 29.
		c.set(Calendar.DATE,0);//设置为本月最后一天
		return sdf.format(c.getTime());
	}

	public static Date getMonthLastDay(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.MONTH, 1);//加一个月
		c.set(Calendar.DATE, 0);//设置为本月最后一天
		// Unlike getCurrentMonthLastDay this returns a Date and keeps the current time of day.
		return c.getTime();
	}

	/**
	 *
	 * @param dateString 当前日期
	 * @param s_format 日期格式
	 * @param t_format 返回结果的日期格式
	 * @param flag 一周首日为周日(true)或周一(false)
	 * @return 当前日期所属周的第一天
	 * @throws ParseException
	 */
	public static String getFirstOfWeek(String dateString, String s_format,
										String t_format, boolean flag) throws ParseException {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(s_format);

		Date date = (Date) sdf.parse(dateString);
		c.setTime(date);

		// Start from -6, the offset that reaches the first day of the week in the one case the
		// branches below skip.
		int offset = -6;
		if (flag) {
			//一周首日为周日
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
				offset = Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK);

		} else if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			//一周首日为周一，周日属于上一周
			offset = Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK);
		}
		c.add(Calendar.DAY_OF_WEEK, offset);
		Date resultDate = c.getTime();
		sdf = new SimpleDateFormat(t_format);
		return sdf.format(resultDate);
	}

	public static String getLastOfWeek(String dateString, String s_format,
									   String t_format, boolean flag) throws ParseException {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(s_format);

		Date date = (Date) sdf.parse(dateString);
		c.setTime(date);

		int offset = -6;
		if (flag) {
			// 一周首日为周日
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
				offset = Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK);

		} else if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			// 一周首日为周一，周日属于上一周
			offset = Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK);
		}
		// The last day is six days after the first day that the shared logic above finds, for
		// example Monday plus 6 gives Sunday.
		offset += 6;
		c.add(Calendar.DAY_OF_WEEK, offset);
		Date resultDate = c.getTime();
		sdf = new SimpleDateFormat(t_format);
		return sdf.format(resultDate);
	}

}
