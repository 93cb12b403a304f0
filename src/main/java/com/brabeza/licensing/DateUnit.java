/*
 * Units for DateRange, each mapped to the Calendar field it advances.
 */
package com.brabeza.licensing;

import java.util.Calendar;

public enum DateUnit {
	DAY(Calendar.DATE);

	final int calendarField;

	DateUnit(int calendarField) {
		this.calendarField = calendarField;
	}
}
