/*
 * Lets toolbar listeners check whether events should be handled, and passes their filters to the
 * toolbar.
 */
package com.brabeza.licensing;

import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.FilterOperator;

class FilterListenerHelper {
	private final FilterToolBar toolBar;

	FilterListenerHelper(FilterToolBar toolBar) {
		this.toolBar = toolBar;
	}

	boolean accepts() {
		return !FilterToolBar.accessSuppressEvents(toolBar) && !FilterToolBar.accessIsLocked(toolBar);
	}

	void apply(FilterColumn column, LinkedList<FilterCondition> filter) {
		FilterToolBar.accessSetColumnFilter(toolBar, column, filter);
	}

	/**
	 * Selecting nothing or the all entry clears the column filter by passing null; any other value
	 * sets a single exact-match condition on the field.
	 */
	void applyEquals(FilterColumn column, int field, Object selected, String all) {
		LinkedList<FilterCondition> filter = null;
		if (null != selected && !selected.equals(all)) {
			filter = new LinkedList<FilterCondition>();
			filter.add(new FilterCondition(field, FilterOperator.EQUALS, selected, null, true));
		}
		apply(column, filter);
	}
}
