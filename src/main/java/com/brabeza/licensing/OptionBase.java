/*
 * Named option holding a column, an order and an enum value. Every construction records name to
 * enumValue in one static registry shared by all instances, so a later instance with the same name
 * replaces the earlier entry, and lookup returns -1 for an unknown name.
 */
package com.brabeza.licensing;

import java.util.HashMap;

public class OptionBase {
	private static final HashMap<String, Integer> registry = new HashMap<String, Integer>();

	protected final String name;
	protected final int column;
	protected final int order;
	protected final int enumValue;
	/**
	 * Per-instance option values; setOption with an option already present overwrites its value.
	 */
	private final HashMap<Integer, Integer> options = new HashMap<Integer, Integer>();

	public OptionBase(String name, int column, int order, int enumValue) {
		this.name = name;
		this.column = column;
		this.order = order;
		this.enumValue = enumValue;
		registry.put(name, enumValue);
	}

	protected void setOption(int option, int value) {
		options.put(option, value);
	}

	public static int lookup(String name) {
		Integer value = registry.get(name);
		return null == value ? -1 : value;
	}
}
