/*
 * Date helpers that work on a Calendar in place.
 */
package com.brabeza.licensing;

import java.util.Calendar;

public class CalendarUtil {

	/**
	 * Clears the time of day; when toMonth is true it also moves to the first of the month.
	 */
	public static void truncate(Calendar calendar, boolean toMonth) {
		if (toMonth) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Expects a zero-based month, so Calendar.APRIL (3) gives quarter 2.
	 */
	public static int getQuarter(int month) {
		return month / 3 + 1;
	}
}
