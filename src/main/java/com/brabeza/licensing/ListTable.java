/*
 * Read-only JTable listing every item of the current settings, one row per item. Each column is
 * the item field named at the same position in fields, and the headers come from ListPanel.labels.
 * initialize must run first to install the model. reload always empties the model, so with null
 * settings the table stays empty.
 */
package com.brabeza.licensing;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.ColumnKind;
import com.brabeza.Item;
import com.brabeza.LocaleSettings;

public class ListTable extends JTable {
	private static final int[] fields = {0, 1, 7, 8, 10, 11, 12, 13, 14, 6, 186, 187};
	private final DefaultTableModel model = new DefaultTableModel(ListPanel.labels, 0);
	private LocaleSettings settings = null;

	public void initialize() {
		setModel(model);
	}

	public void applySettings(LocaleSettings newSettings) {
		this.settings = newSettings;
		reload();
	}

	public void reload() {
		model.setRowCount(0);
		if (null == settings) {
			return;
		}
		for (Item item : settings.getItems()) {
			Object[] row = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				row[i] = item.get(fields[i]);
			}
			model.addRow(row);
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// The view column is mapped back to its model column and then to its item field, so date
		// fields keep the Date renderer after columns are moved.
		ColumnKind kind = ColumnKind.forColumn(fields[convertColumnIndexToModel(column)]);
		return kind.getType() == ColumnKind.Type.DATE ? Date.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
