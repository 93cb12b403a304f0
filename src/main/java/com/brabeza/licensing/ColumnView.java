/*
 * A read-only table that does not create columns from its model; columns appear only when added
 * through insertColumn.
 */
package com.brabeza.licensing;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ColumnView extends JTable {

	public ColumnView(TableModel model) {
		super(model, new DefaultTableColumnModel());
	}

	public void insertColumn(TableColumn column) {
		addColumn(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
