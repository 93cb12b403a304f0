/*
 * Gives the default locale's short date pattern, with the short time optionally added; the casts
 * assume the locale formats are SimpleDateFormat instances.
 */
package com.brabeza.licensing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFormats {

	public static SimpleDateFormat getDateFormat() {
		return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
	}

	public static String defaultPattern(boolean withTime) {
		DateFormat format = withTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) : getDateFormat();
		return ((SimpleDateFormat) format).toPattern();
	}
}
