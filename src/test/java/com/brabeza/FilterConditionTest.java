/*
 * Unit tests for FilterCondition against the sample document, which is loaded once before all
 * tests. Helpers find an item by id, build timestamps in the sample's fixed month, and report
 * whether any condition in a list accepts an item. Together they check inclusive window edges,
 * date sets, presets built from today, a format and parse round trip, and how parsed names resolve
 * to groups or resources.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilterConditionTest {
	private static LocaleSettings settings;

	@BeforeClass
	public static void load() throws Exception {
		// Loaded once and shared by every test; if it fails, the whole class fails.
		settings = LocaleSettings.load("samples/demo.spv");
	}

	/**
	 * Returns null for an unknown id, and matches would then hand that null to
	 * FilterCondition.matches.
	 */
	private static Item item(int id) {
		for (Item item : settings.getItems()) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Local time in the sample's fixed month; day 0 rolls back to the last day of the previous
	 * month because GregorianCalendar is lenient by default.
	 */
	private static Date at(int day, int hour, int minute, int second) {
		return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute, second).getTime();
	}

	/**
	 * A list matches when any of its conditions accepts the item, so the conditions in one list
	 * act as alternatives here.
	 */
	private static boolean matches(LinkedList<FilterCondition> list, int id) {
		for (FilterCondition condition : list) {
			if (condition.matches(item(id))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void periodWindowsTakeTheirStartAndEndSecondsInclusive() {
		// Moving the window start one second later flips the result for item 2, so matching
		// depends on the exact start second.
		assertTrue(matches(FilterCondition.forPeriod(at(1, 0, 0, 0), at(1, 23, 59, 59), true), 2));
		assertFalse(matches(FilterCondition.forPeriod(at(1, 0, 0, 1), at(1, 23, 59, 59), true), 2));
		assertFalse(matches(FilterCondition.forPeriod(at(0, 0, 0, 0), at(0, 23, 59, 59), true), 2));
		// A window whose start and end are the same instant still matches, so both bounds count as
		// inside.
		assertTrue(matches(FilterCondition.forRangeAlt(at(4, 0, 0, 0), at(4, 0, 0, 0)), 2));
		// Over the same window, a first argument of 3 rejects item 2 and a first argument of 2
		// accepts it.
		assertFalse(matches(FilterCondition.forRelativePeriod(3, at(1, 0, 0, 0), at(3, 23, 59, 59)), 2));
		assertTrue(matches(FilterCondition.forRelativePeriod(2, at(1, 0, 0, 0), at(3, 23, 59, 59)), 2));
	}

	@Test
	public void dateSetsMatchItemsActiveInTheWindow() {
		// From day 4 to day 7, the set covers items 1, 2 and 4 but not item 5.
		LinkedList<FilterCondition> set = FilterCondition.forDateSet(at(4, 0, 0, 0), at(7, 0, 0, 0));
		assertTrue(matches(set, 2));
		assertTrue(matches(set, 4));
		assertTrue(matches(set, 1));
		assertFalse(matches(set, 5));
		// Item 5 is hit at day 10, 15:00, but not at day 12, 15:00.
		assertTrue(matches(FilterCondition.forDate(at(10, 15, 0, 0)), 5));
		assertFalse(matches(FilterCondition.forDate(at(12, 15, 0, 0)), 5));
	}

	@Test
	public void presetsAreWeeksStartingOrEndingToday() {
		// The expected bounds are rebuilt from today's local midnight. The first preset runs seven
		// days, ending one second before the eighth midnight. The sixth runs from 27 days before
		// today to one second before tomorrow, 28 days in all.
		GregorianCalendar start = new GregorianCalendar();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(Calendar.DATE, 7);
		end.add(Calendar.SECOND, -1);
		// The expected text mirrors toString: a leading 10, OVERLAPS, both bounds as d-prefixed
		// epoch milliseconds, then true.
		assertEquals("10|OVERLAPS|d" + start.getTimeInMillis() + "|d" + end.getTimeInMillis() + "|true", FilterCondition.forPreset1().getFirst().toString());
		end = (GregorianCalendar) start.clone();
		end.add(Calendar.DATE, 1);
		end.add(Calendar.SECOND, -1);
		start.add(Calendar.DATE, -27);
		assertEquals("10|OVERLAPS|d" + start.getTimeInMillis() + "|d" + end.getTimeInMillis() + "|true", FilterCondition.forPreset6().getFirst().toString());
	}

	@Test
	public void formatThenParseGivesTheSameConditions() {
		// The list mixes a period with integer, decimal, text and any-value conditions, so every
		// value type is formatted and parsed back; toString is used to compare the two lists.
		LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
		list.addAll(FilterCondition.forPeriod(at(1, 0, 0, 0), at(7, 23, 59, 59), false));
		list.add(new FilterCondition(14, FilterOperator.AT_MOST, 2, null, true));
		list.add(new FilterCondition(12, FilterOperator.AT_MOST, 24.5, null, true));
		list.add(new FilterCondition(7, FilterOperator.EQUALS, "Task", null, false));
		list.add(new FilterCondition(0, FilterOperator.IS_ANY_VALUE, null, null, true));
		String text = settings.format(list);
		LinkedList<FilterCondition> parsed = FilterCondition.parse(text, false, settings);
		assertEquals(list.toString(), parsed.toString());
		// Empty text parses to null, not to an empty list.
		assertNull(FilterCondition.parse("", false, settings));
	}

	@Test
	public void aGroupStandsForItsResourcesAndOtherTextForOneResource() {
		// A group name expands to two conditions covering items 2 and 4 but not item 7. A single
		// resource name covers item 8 but not item 2.
		LinkedList<FilterCondition> design = FilterCondition.parse("Design", true, settings);
		assertEquals(2, design.size());
		assertTrue(matches(design, 2));
		assertTrue(matches(design, 4));
		assertFalse(matches(design, 7));
		LinkedList<FilterCondition> cara = FilterCondition.parse("Cara", false, settings);
		assertTrue(matches(cara, 8));
		assertFalse(matches(cara, 2));
	}
}
