/*
 * Inverts the selection of every row in the panel's table, one row at a time; with four rows and
 * rows 0 and 2 selected, rows 1 and 3 end up selected.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvertSelectionAction implements ActionListener {
	private final ListPanel panel;

	InvertSelectionAction(ListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		ListTable table = panel.getTable();
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.isRowSelected(row)) {
				table.removeRowSelectionInterval(row, row);
			}
			else {
				table.addRowSelectionInterval(row, row);
			}
		}
	}
}
