/*
 * Simple table snapshot made of a key, column names and rows built by addRow, where each row is a
 * Vector holding the given values in order. getColumns and getRows return the stored vectors
 * themselves, so a caller's changes show up here. forceReload is a static flag shared by all code.
 */
package com.brabeza.licensing;

import java.util.Vector;

public class TableData {
	public static boolean forceReload = false;

	private final String key;
	private final Vector<String> columns;
	private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

	public TableData(String key, Vector<String> columns) {
		this.key = key;
		this.columns = columns;
	}

	public void addRow(Object... values) {
		Vector<Object> row = new Vector<Object>();
		for (Object value : values) {
			row.add(value);
		}
		rows.add(row);
	}

	public String getKey() {
		return key;
	}

	public Vector<String> getColumns() {
		return columns;
	}

	public Vector<Vector<Object>> getRows() {
		return rows;
	}
}
