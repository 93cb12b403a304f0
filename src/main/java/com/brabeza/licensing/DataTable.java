/*
 * A read-only table tied to a fixed key; update replaces the whole model with the given rows and
 * column names.
 */
package com.brabeza.licensing;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DataTable extends JTable {
	private final String key;

	public DataTable(TableData data) {
		this.key = data.getKey();
		update(data);
	}

	public String getKey() {
		return key;
	}

	public void update(TableData data) {
		setModel(new DefaultTableModel(data.getRows(), data.getColumns()));
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
