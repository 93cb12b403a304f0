/*
 * Clears every selected row in the panel's table when the action fires.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAllAction implements ActionListener {
	private final ListPanel panel;

	ClearAllAction(ListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.getTable().clearSelection();
	}
}
