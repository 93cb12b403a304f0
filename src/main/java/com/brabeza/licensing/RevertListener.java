/*
 * Button listener that returns the page setup dialog to its saved values through
 * PageSetupDialog.invokeRevertToSaved.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RevertListener implements ActionListener {
	final PageSetupDialog dialog;

	RevertListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeRevertToSaved(dialog);
	}
}
