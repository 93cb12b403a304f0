/*
 * A box-layout panel fixed at one preferred and maximum size, with an empty border of gap pixels
 * on every side.
 */
package com.brabeza.licensing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class FormPanel extends JPanel {

	public FormPanel(Dimension size, int axis, int gap) {
		setLayout(new BoxLayout(this, axis));
		setPreferredSize(size);
		setMaximumSize(size);
		setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
	}

	public void addFiller(Component filler) {
		add(filler);
	}
}
