/*
 * Undoable filter change that captures the view's current model when constructed, so create it
 * before applying the new model; undo and redo each restore one of the two models.
 */
package com.brabeza.licensing;

import javax.swing.undo.AbstractUndoableEdit;

public class FilterEdit extends AbstractUndoableEdit {
	private final TaskView view;
	private final FilterModel before;
	private final FilterModel after;

	public FilterEdit(TaskView view, FilterModel model) {
		this.view = view;
		this.before = view.getFilterModel();
		this.after = model;
	}

	@Override
	public void undo() {
		super.undo();
		view.restore(before);
	}

	@Override
	public void redo() {
		super.redo();
		view.restore(after);
	}
}
