/*
 * Panel that only keeps a reference to the ListPanel that owns it.
 */
package com.brabeza.licensing;

import javax.swing.JPanel;

public class ToolbarPanel extends JPanel {
	final ListPanel owner;

	public ToolbarPanel(ListPanel owner) {
		this.owner = owner;
	}
}
