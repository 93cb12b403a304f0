/*
 * Button listener that applies the page setup dialog's values and closes it through
 * PageSetupDialog.invokeApplyAndClose.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	final PageSetupDialog dialog;

	OkListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeApplyAndClose(dialog);
	}
}
