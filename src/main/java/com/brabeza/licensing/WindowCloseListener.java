/*
 * Closing the page setup window from its frame reverts to the saved values, the same as the revert
 * button.
 */
package com.brabeza.licensing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	final PageSetupDialog dialog;

	WindowCloseListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		PageSetupDialog.invokeRevertToSaved(dialog);
	}
}
