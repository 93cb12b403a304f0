/*
 * Builds an AND-of-ORs test from filter strings: each string that FilterCondition.parse turns into
 * a list becomes one column of alternative conditions, and strings that parse to null are dropped.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.FilterCondition;
import com.brabeza.Item;
import com.brabeza.LocaleSettings;

public class ItemFilter {
	private final List<LinkedList<FilterCondition>> columns = new ArrayList<LinkedList<FilterCondition>>();

	public ItemFilter(List<String> values, LocaleSettings settings) {
		for (String value : values) {
			LinkedList<FilterCondition> conditions = FilterCondition.parse(value, false, settings);
			if (null != conditions) {
				columns.add(conditions);
			}
		}
	}

	/**
	 * An item passes when every column has at least one matching condition, checked column by
	 * column and stopping at the first column with no match; with no columns every item passes.
	 */
	public boolean matches(Item item) {
		for (LinkedList<FilterCondition> conditions : columns) {
			boolean matched = false;
			for (FilterCondition condition : conditions) {
				if (condition.matches(item)) {
					matched = true;
					break;
				}
			}
			if (!matched) {
				return false;
			}
		}
		return true;
	}
}
