/*
 * Swing action that adds a column to a task table at a fixed position. It collects the current
 * column names, shows a chooser through Transfer, and reads the choice back from Transfer's static
 * fields. On a confirmed and allowed choice it inserts the new column, moves it to the stored
 * index and marks the view as modified.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

class InsertColumnAction extends AbstractAction
{
	/**
	 * Target view index that the new column is moved to.
	 */
	final int column;

	InsertColumnAction(TaskView taskView, String label, int col)
	{
		super(label);
		this.owner = taskView;
		this.column = col;
	}

	public void actionPerformed(ActionEvent e)
	{
		boolean checkSavedQuery = TaskView.checkSavedQuery;
		int numColumns = this.owner.table.getColumnCount();
		LinkedList<String> names = new LinkedList<String>();
		int i = 0;
		// When checkSavedQuery is set, the loop leaves after the first name and the chooser is not
		// shown, so the check below sees whatever Transfer already holds.
		while (true)
		{
			if (i < numColumns)
			{
				names.add(this.owner.table.getColumnName(i));
				i++;
				if (checkSavedQuery)
					break;
				continue;
			}
			Transfer.showChooser(TaskView.getWindow(this.owner), names);
			break;
		}

		// A column is inserted only when the chooser result is 1 and the chosen id passes both
		// checks; otherwise the table and its modified flag are left unchanged.
		if (Transfer.result == 1
			&& Transfer.selectedColumn != 220
			&& ButtonFactory.isNotBlocked(Transfer.selectedColumn))
		{
			this.owner.table.insertColumn(TaskView.createColumn(this.owner, Transfer.selectedColumn));
			// The column moved is the one at the old column count. For example, with 5 columns and
			// a target of 2, the column at index 5 is moved to index 2.
			this.owner.table.moveColumn(numColumns, this.column);
			this.owner.setModified(true);
		}
		names.clear();
	}

	final TaskView owner;
}
