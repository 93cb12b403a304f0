/*
 * Applies an empty date filter whenever the combo fires, unless the toolbar is suppressing events
 * or is locked.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateComboListener implements ActionListener {
	private final FilterToolBar toolBar;

	DateComboListener(FilterToolBar toolBar, String all) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if (toolBar.listenerHelper.accepts()) {
			toolBar.applyDateFilter("", null);
		}
	}
}
