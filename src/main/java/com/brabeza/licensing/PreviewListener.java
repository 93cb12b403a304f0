/*
 * Button listener that applies the page setup dialog's values and shows a preview through
 * PageSetupDialog.invokeApplyAndPreview.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewListener implements ActionListener {
	final PageSetupDialog dialog;

	PreviewListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeApplyAndPreview(dialog);
	}
}
