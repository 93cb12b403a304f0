/*
 * Applies the type combo's selection as an equality filter on the TYPE field through
 * listenerHelper.applyEquals, passing along the all string given at construction. Ignored while
 * listenerHelper.accepts() is false.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ColumnKind;

class TypeComboListener implements ActionListener {
	private final FilterToolBar toolBar;
	private final String all;

	TypeComboListener(FilterToolBar toolBar, String all) {
		this.toolBar = toolBar;
		this.all = all;
	}

	public void actionPerformed(ActionEvent e) {
		if (toolBar.listenerHelper.accepts()) {
			toolBar.listenerHelper.applyEquals(FilterColumn.TYPE, ColumnKind.TYPE.getField(), toolBar.getTypeCombo().getSelectedItem(), all);
		}
	}
}
