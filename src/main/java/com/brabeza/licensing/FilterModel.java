/*
 * A named set of stored filter texts; the list is copied on construction and on every set.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.FilterOperator;

public class FilterModel {
	private String name;
	private ArrayList<String> values;

	public FilterModel(String name, ArrayList<String> values) {
		this.name = name;
		this.values = new ArrayList<String>(values);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return name + " " + values;
	}

	public void setValues(ArrayList<String> values) {
		this.values = new ArrayList<String>(values);
	}

	public ArrayList<String> getValues() {
		return values;
	}

	/**
	 * Unfiltered only when every stored text parses to null or to IS_ANY_VALUE conditions alone;
	 * unreadable text becomes a resource CONTAINS condition and so counts as filtered. Parsing
	 * runs in non-group mode, so no settings are needed.
	 */
	public boolean isUnfiltered() {
		for (String value : values) {
			LinkedList<FilterCondition> conditions = FilterCondition.parse(value, false, null);
			if (null == conditions) {
				continue;
			}
			for (FilterCondition condition : conditions) {
				if (condition.getOperator() != FilterOperator.IS_ANY_VALUE) {
					return false;
				}
			}
		}
		return true;
	}
}
