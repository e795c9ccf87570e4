/*
 * Formats timestamps and durations as short strings in the default locale and time zone.
 * formatFriendlyTime compares two instants by calendar fields and picks "今天", "昨天" or a month-day
 * form, using the fixed-pattern formatters below, and formatDuration builds clock-style text with
 * padTwoDigits.
 */
package com.syriro.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	
	/**
	 * 显示友好时间
	 */
	public static String formatFriendlyTime(long activeTime) {
		return formatFriendlyTime(activeTime, System.currentTimeMillis());
	}
	
	/**
	 * 显示友好时间
	 */
	public static String formatFriendlyTime(long activeTime, long currentTime) {
		String dateString = null;
		Date currentDate = new Date(currentTime);
		Date activeDate = new Date(activeTime);
		Calendar cal = Calendar.getInstance();
		Calendar activeCal = Calendar.getInstance();
		cal.setTime(currentDate);
		activeCal.setTime(activeDate);
		int cYear = cal.get(Calendar.YEAR);
		int acYear = activeCal.get(Calendar.YEAR);
		int cMonth = cal.get(Calendar.MONTH);
		int acMonth = activeCal.get(Calendar.MONTH);
		// Today and yesterday are only detected within the same year and month, so an instant on
		// the 31st seen on the 1st of the next month shows as MM-dd HH:mm.
		if (cYear == acYear && cMonth == acMonth) {
			int cDay = cal.get(Calendar.DAY_OF_MONTH);
			int acDay = activeCal.get(Calendar.DAY_OF_MONTH);
			int dayGap = cDay - acDay;
			switch (dayGap) {
			case 0:// 当天
				dateString = "今天 " + formatTime(activeTime);
				break;
			case 1:// 相差一天，昨天
				dateString = "昨天 " + formatTime(activeTime);
				break;
			// A negative gap, meaning activeTime is later in the month, also lands here.
			default:
				dateString = formatMonthDayTime(activeTime);
				break;
			}
		} else { // 年或月不同
			dateString = formatMonthDayTime(activeTime);
		}
		return dateString;
	}

	/**
	 * @return yyyy-MM-dd HH:mm 如：2011-10-12 13:04
	 */
	public static String formatDateTime(long date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date));
	}

	/**
	 * @return HH:mm 如:10:10
	 */
	public static String formatTime(long date) {
		return new SimpleDateFormat("HH:mm").format(new Date(date));
	}

	/**
	 * @return MM-dd HH:mm 如: 10-20 10:10
	 */
	public static String formatMonthDayTime(long date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(date));
	}

	/**
	 * @return yyyy-MM-dd 如：2012-01-15
	 */
	public static String formatDate(long date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
	}

	/**
	 * 格式化时长，替换掉传统把小时超过24转换成天的情况
	 */
	public static String formatDuration(long durationSeconds) {
		if (durationSeconds <= 0) {
			return "00:00";
		}

		// Durations under an hour give mm:ss; for example, 90 gives 01:30.
		long minute = durationSeconds / 60;
		if (minute < 60) {
			long seconds = durationSeconds % 60;
			return padTwoDigits(minute) + ":" + padTwoDigits(seconds);
		}

		long hour = minute / 60;
		// Durations of 100 hours or more are capped; for example, 360000 seconds gives 99:59:59.
		if (hour > 99) {
			return "99:59:59";
		}

		minute = minute % 60;
		// For example, with 3725 seconds: hour is 1, minute is 62 % 60 = 2, and second is 3725 -
		// 3600 - 120 = 5, giving 01:02:05.
		long second = durationSeconds - hour * 3600 - minute * 60;
		return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":"
				+ padTwoDigits(second);
	}

	/**
	 * padding 2 digits if number is one digit
	 */
	private static String padTwoDigits(long number) {
		return (number >= 0 && number < 10) ? "0" + Long.toString(number)
				: number + "";
	}

}
