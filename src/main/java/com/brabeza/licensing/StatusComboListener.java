/*
 * Applies the status combo's selection as an equality filter on the STATUS field through
 * listenerHelper.applyEquals, passing along the all string given at construction. Ignored while
 * listenerHelper.accepts() is false.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ColumnKind;

class StatusComboListener implements ActionListener {
	private final FilterToolBar toolBar;
	private final String all;

	StatusComboListener(FilterToolBar toolBar, String all) {
		this.toolBar = toolBar;
		this.all = all;
	}

	public void actionPerformed(ActionEvent e) {
		if (toolBar.listenerHelper.accepts()) {
			toolBar.listenerHelper.applyEquals(FilterColumn.STATUS, ColumnKind.STATUS.getField(), toolBar.getStatusCombo().getSelectedItem(), all);
		}
	}
}
