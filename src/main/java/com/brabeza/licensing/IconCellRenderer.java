/*
 * Renders each list entry as an icon with no text: the value's toString is looked up through
 * IconPickerDialog.getIcon, and a null value shows no icon.
 */
package com.brabeza.licensing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class IconCellRenderer extends JLabel implements ListCellRenderer<Object> {

	public IconCellRenderer() {
		// A JLabel is transparent by default, so this is needed for the per-cell background to be
		// painted.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setIcon(null == value ? null : IconPickerDialog.getIcon(value.toString()));
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		return this;
	}
}
