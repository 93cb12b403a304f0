/*
 * Contract for a panel that lays itself out, exposes its component and displays a TableData.
 */
package com.brabeza.licensing;

import javax.swing.JComponent;

public interface ViewPanel {

	void buildLayout();

	JComponent getComponent();

	void showData(TableData data);
}
