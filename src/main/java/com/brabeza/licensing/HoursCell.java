/*
 * Wraps an HourSpan as a table cell value, passing its hours and display text straight through.
 */
package com.brabeza.licensing;

import com.brabeza.HourSpan;

public class HoursCell {
	private final HourSpan span;

	public HoursCell(HourSpan span) {
		this.span = span;
	}

	public double getHours() {
		return span.getHours();
	}

	@Override
	public String toString() {
		return span.toString();
	}
}
