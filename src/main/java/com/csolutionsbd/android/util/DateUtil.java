package com.csolutionsbd.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for display.
 */
public class DateUtil {

	/**
	 * Formats a date as weekday, month, day, year and time, for example
	 * "Tuesday, December 16, 2014 6:05 PM", in the device's time zone.
	 */
	public static String GetFormatedtDateWithDateYearMonthTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy h:mm a", Locale.US);
		return format.format(date);
	}
}
