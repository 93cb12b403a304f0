/*
 * Spreads the work hours of an item or assignment evenly over the calendar days from its start to
 * its finish. Each day's share is summed into a period cell keyed by that period's start time in
 * milliseconds. Period boundaries are walked from the current DateRange start, so DateRange must
 * be set before building.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import com.brabeza.ColumnKind;
import com.brabeza.HourSpan;
import com.brabeza.Item;
import com.brabeza.LeafNode;
import com.brabeza.TimeUnit;
import com.brabeza.spv.MainFrame;

public class CellBuilder {

	public static HashMap<String, HoursCell> buildItemCells(Item item, int period) {
		Object work = item.get(ColumnKind.WORK.getField());
		return spread(null == work ? 0.0 : ((Number) work).doubleValue(), item, period);
	}

	public static HashMap<String, HoursCell> buildLeafCells(LeafNode leaf, int period) {
		return spread(leaf.getWork(), leaf.getItem(), period);
	}

	private static HashMap<String, HoursCell> spread(double hours, Item item, int period) {
		HashMap<String, HoursCell> cells = new HashMap<String, HoursCell>();
		Date start = (Date) item.get(ColumnKind.START.getField());
		Date finish = (Date) item.get(ColumnKind.FINISH.getField());
		// No cells are made when either date is missing or the hours are zero.
		if (null == start || null == finish || hours == 0.0) {
			return cells;
		}
		List<Date> days = new ArrayList<Date>();
		GregorianCalendar day = new GregorianCalendar();
		day.setTime(start);
		CalendarUtil.truncate(day, false);
		// Includes every day whose midnight is not after finish; a start on the 3rd and a finish
		// on the 5th give three days, each getting a third of the hours.
		while (!day.getTime().after(finish)) {
			days.add(day.getTime());
			day.add(Calendar.DATE, 1);
		}
		for (Date each : days) {
			String key = columnKey(each, period);
			if (null != key) {
				HoursCell cell = cells.get(key);
				// Days outside the current range get no key, so their shares are dropped rather
				// than added to another cell.
				double sum = (null == cell ? 0.0 : cell.getHours()) + hours / days.size();
				cells.put(key, new HoursCell(new HourSpan(sum, TimeUnit.HOURS, MainFrame.getInstance())));
			}
		}
		return cells;
	}

	/**
	 * Walks the period starts from the range start and keeps the last one that is not after day.
	 * Period 0 steps one day, 1 steps three days, 2 steps a week, and 3 or more steps a month,
	 * truncated to the first of the month. Returns null for days after the range end or before the
	 * first period start.
	 */
	private static String columnKey(Date day, int period) {
		if (day.after(DateRange.getEnd())) {
			return null;
		}
		String key = null;
		GregorianCalendar current = new GregorianCalendar();
		current.setTime(DateRange.getStart());
		while (current.getTimeInMillis() < DateRange.getEnd().getTime()) {
			CalendarUtil.truncate(current, period >= 3);
			if (current.getTime().after(day)) {
				break;
			}
			key = Long.toString(current.getTimeInMillis());
			if (period == 0) {
				current.add(Calendar.DATE, 1);
			}
			else if (period == 1) {
				current.add(Calendar.DATE, 3);
			}
			else if (period == 2) {
				current.add(Calendar.DATE, 7);
			}
			else {
				current.add(Calendar.MONTH, 1);
			}
		}
		return key;
	}
}
