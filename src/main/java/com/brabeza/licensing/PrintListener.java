/*
 * Button listener that applies the page setup dialog's values and prints through
 * PageSetupDialog.invokeApplyAndPrint.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintListener implements ActionListener {
	final PageSetupDialog dialog;

	PrintListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeApplyAndPrint(dialog);
	}
}
