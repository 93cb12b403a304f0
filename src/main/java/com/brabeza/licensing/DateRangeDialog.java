/*
 * Asks for a start date and then an end date through two date prompts and keeps the outcome in
 * static fields. The result is 1 only when both dates are chosen and 2 otherwise; cancelling the
 * first prompt skips the second.
 */
package com.brabeza.licensing;

import java.awt.Component;
import java.util.Date;

public class DateRangeDialog {
	private static int result = 2;
	private static Date startDate = null;
	private static Date endDate = null;

	public static void show(Component parent) {
		result = 2;
		startDate = prompt(parent);
		endDate = null == startDate ? null : prompt(parent);
		if (null != endDate) {
			result = 1;
		}
	}

	private static Date prompt(Component parent) {
		DateInputDialog.show(parent, SortKey.DATE);
		return DateInputDialog.getResult() == 1 ? DateInputDialog.getSelectedDate() : null;
	}

	public static int getResult() {
		return result;
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getEndDate() {
		return endDate;
	}
}
