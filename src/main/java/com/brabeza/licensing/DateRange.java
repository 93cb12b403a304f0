/*
 * Represents an inclusive span of dates and keeps one shared current span, initially today, which
 * cell building reads through getStart and getEnd.
 */
package com.brabeza.licensing;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange {
	private static DateRange current = new DateRange(new Date(), DateUnit.DAY);

	private final Date from;
	private final Date to;

	/**
	 * Spans one unit from midnight to one second before the next midnight, so DAY on any time of
	 * the 9th gives 00:00:00 to 23:59:59 that day.
	 */
	public DateRange(Date day, DateUnit unit) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(day);
		CalendarUtil.truncate(calendar, false);
		this.from = calendar.getTime();
		calendar.add(unit.calendarField, 1);
		calendar.add(Calendar.SECOND, -1);
		this.to = calendar.getTime();
	}

	public DateRange(Date from, Date to) {
		this.from = from;
		this.to = to;
	}

	public Date getTo() {
		return to;
	}

	public static Date getStart() {
		return current.from;
	}

	public static Date getEnd() {
		return current.to;
	}

	/**
	 * A null range is ignored and the previous span is kept.
	 */
	public static void setCurrent(DateRange range) {
		if (range != null) {
			current = range;
		}
	}
}
