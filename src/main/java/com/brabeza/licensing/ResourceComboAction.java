/*
 * Applies the resource combo's choice to the RESOURCE filter column. A null choice or RESOURCE_ALL
 * clears the column, and any other entry is parsed by FilterToolBar.accessParseResourceSelection.
 * Ignored while listenerHelper.accepts() is false.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResourceComboAction extends AbstractAction {
	private final FilterToolBar toolBar;

	ResourceComboAction(FilterToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if (!toolBar.listenerHelper.accepts()) {
			return;
		}
		Object selected = toolBar.getResourceCombo().getSelectedItem();
		if (null == selected || selected.equals(FilterToolBar.RESOURCE_ALL)) {
			toolBar.listenerHelper.apply(FilterColumn.RESOURCE, null);
		}
		else {
			toolBar.listenerHelper.apply(FilterColumn.RESOURCE, FilterToolBar.accessParseResourceSelection(toolBar, selected.toString()));
		}
	}
}
