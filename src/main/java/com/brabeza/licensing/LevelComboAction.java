/*
 * Turns the level combo's choice into the LEVEL filter column. A purely numeric choice such as "3"
 * becomes one condition, LEVEL at most 3; any other choice clears that column by passing null.
 * Nothing happens while listenerHelper.accepts() is false.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.ColumnKind;
import com.brabeza.FilterCondition;
import com.brabeza.FilterOperator;

class LevelComboAction extends AbstractAction {
	private final FilterToolBar toolBar;

	LevelComboAction(FilterToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if (!toolBar.listenerHelper.accepts()) {
			return;
		}
		Object selected = toolBar.getLevelCombo().getSelectedItem();
		LinkedList<FilterCondition> filter = null;
		// The pattern admits only unsigned digit strings, so any non-numeric label falls through
		// to a null filter.
		if (null != selected && selected.toString().matches("\\d+")) {
			filter = new LinkedList<FilterCondition>();
			filter.add(new FilterCondition(ColumnKind.LEVEL.getField(), FilterOperator.AT_MOST, Integer.valueOf(selected.toString()), null, true));
		}
		toolBar.listenerHelper.apply(FilterColumn.LEVEL, filter);
	}
}
