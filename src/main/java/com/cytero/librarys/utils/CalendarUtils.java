/*
 * Formats Calendar values into localized month-day and weekday strings and converts between
 * calendars and epoch seconds. The formatting methods read fields from the given Calendar and fill
 * resource format strings. The timestamp methods work in seconds in the device's default time
 * zone. getCurrent reads the current date.
 */
package com.cytero.librarys.utils;

import android.content.Context;

import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历转换工具
 */
public class CalendarUtils
{
	/**
	 * 获取指定日历的月,日字符串
	 *
	 * @param context
	 *            上下文对象
	 * @param calendar
	 *            日历对象
	 * @return 月日字符串,如1月1日
	 */
	public static String getMonthDayStr(Context context, Calendar calendar)
	{
		// Calendar.MONTH is zero-based, so January (0) is shown as 1.
		return String.format(context.getString(R.string.day_of_month), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取指定日历的月,日中间带点字符串
	 *
	 * @param context
	 *            上下文对象
	 * @param calendar
	 *            日历对象
	 * @return 月日字符串,如1.1
	 */
	public static String getMonthDayDotStr(Context context, Calendar calendar)
	{
		return String.format(context.getString(R.string.day_of_month_dot), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取指定日历的星期字符串
	 *
	 * @param context
	 *            上下文对象
	 * @param calendar
	 *            日历对象
	 * @return 星期字符串,如星期一
	 */
	public static String getWeekStr(Context context, Calendar calendar)
	{
		String result = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value leaves the empty
		// string.
		switch (calendar.get(Calendar.DAY_OF_WEEK))
		{
			case 1:
				result = context.getString(R.string.sunday);
				break;
			case 2:
				result = context.getString(R.string.monday);
				break;
			case 3:
				result = context.getString(R.string.tuesday);
				break;
			case 4:
				result = context.getString(R.string.wednesday);
				break;
			case 5:
				result = context.getString(R.string.thursday);
				break;
			case 6:
				result = context.getString(R.string.friday);
				break;
			case 7:
				result = context.getString(R.string.saturday);
				break;
		}
		return result;
	}

	/**
	 * 获取指定日历天的开始和结束时间戳(以秒为单位)
	 *
	 * @param currentTime
	 *            指定日历
	 * @return 长度为2的数组,第一个元素为开始时间戳,第二个元素为结束时间戳
	 */
	public static long[] getDayOfStartEndTimeStamp(Calendar currentTime)
	{
		long[] result = new long[2];
		// Only the instant is taken from the argument, so the caller's calendar is not modified;
		// the new GregorianCalendar uses the default time zone, not the argument's.
		Date afterDate = ((Calendar) currentTime.clone()).getTime();
		Calendar todayStart = new GregorianCalendar();
		todayStart.setTime(afterDate);
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.SECOND, 0);
		// Milliseconds are not cleared here; integer division by 1000 discards them for
		// non-negative times.
		result[0] = todayStart.getTimeInMillis() / 1000;
		todayStart.set(Calendar.HOUR_OF_DAY, 23);
		todayStart.set(Calendar.MINUTE, 59);
		todayStart.set(Calendar.SECOND, 59);
		// On a day without a clock change, this is the start plus 86399 seconds.
		result[1] = todayStart.getTimeInMillis() / 1000;
		return result;
	}

	/**
	 * 根据给定的开始和结束时间戳(以秒为单位),获取时间段的时:分表示字符串
	 * 
	 * @param startTimeStamp
	 *            开始时间戳(以秒为单位)
	 * @param endTimeStamp
	 *            结束时间戳(以秒为单位)
	 * @return 形如08:00 - 09:30的表示字符串
	 */
	public static String getStartEndTimeStr(long startTimeStamp, long endTimeStamp)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date(startTimeStamp * 1000));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Pads single digits, so 8 hours 5 minutes becomes 08:05; both ends are read in the
		// default time zone.
		String begin = (hour >= 10 ? hour : "0" + hour) + ":" + (minute >= 10 ? minute : "0" + minute);
		calendar.setTime(new Date(endTimeStamp * 1000));
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		String end = (hour >= 10 ? hour : "0" + hour) + ":" + (minute >= 10 ? minute : "0" + minute);
		return begin + " - " + end;
	}

	/**
	 * 获取今天的日历
	 * 
	 * @return 返回天，月，年集合
	 */
	public static ArrayList<Integer> getCurrent()
	{
		// Index 0 holds the day of month, index 1 the month counted from 1, and index 2 the year.
		ArrayList<Integer> nowTimes = new ArrayList<Integer>();
		Calendar series = Calendar.getInstance();
		int sYear = series.get(Calendar.YEAR);
		int sMonth = series.get(Calendar.MONTH) + 1;
		int sDay = series.get(Calendar.DAY_OF_MONTH);
		nowTimes.add(sDay);
		nowTimes.add(sMonth);
		nowTimes.add(sYear);
		return nowTimes;
	}
}
