/*
 * Receives notice when a toolbar's filter changes, including during undo.
 */
package com.brabeza.licensing;

public interface FilterOwner {

	void filterChanged(boolean undoing, FilterToolBar toolBar);
}
