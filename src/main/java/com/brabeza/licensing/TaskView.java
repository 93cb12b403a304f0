/*
 * Main task panel: a ColumnView over a shared ItemTable inside a scroll pane. A single click marks
 * a row through RowActions.markRow, a double click passes the item index and model column to
 * RowActions.processRow, and the header popup offers to insert a column. load rebuilds the visible
 * columns from the settings, or from the defaults, then hands the settings to the ItemTable and
 * resets the filter state. filterChanged turns the toolbar's values into an ItemFilter on the
 * table, and restore replays a saved FilterModel through it.
 */
package com.brabeza.licensing;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import com.brabeza.LocaleSettings;
import com.brabeza.spv.MainFrame;

public class TaskView extends JPanel implements FilterOwner {
	public static boolean checkSavedQuery = false;
	/**
	 * Field numbers used when the settings list no columns; each becomes a TableColumn whose model
	 * index is that field.
	 */
	private static final int[] defaultColumns = {1, 7, 8, 10, 11, 12, 13};

	public final ColumnView table;
	private final ItemTable items;
	/**
	 * Name and values of the last applied filter; getFilterModel hands it out, and restore takes
	 * one back.
	 */
	private FilterModel filterModel = new FilterModel("", new ArrayList<String>());
	/**
	 * Set by filterChanged; restore reads it, so restore needs a filter to have been applied
	 * first.
	 */
	private FilterToolBar toolBar = null;
	private boolean modified = false;

	public TaskView(ItemTable items) {
		super(new BorderLayout());
		this.items = items;
		this.table = new ColumnView(items);
		add(new JScrollPane(table), BorderLayout.CENTER);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				rowClicked(e);
			}
		});
		// The popup trigger is reported on press on some platforms and on release on others, so
		// both events are checked.
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				headerPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				headerPopup(e);
			}
		});
	}

	private void rowClicked(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		// A click outside any cell gives -1 and is ignored.
		if (row < 0 || column < 0) {
			return;
		}
		if (e.getClickCount() == 1) {
			RowActions.markRow(items, table, row, column);
		}
		else if (e.getClickCount() == 2) {
			// locateRow turns the view row into an index in settings.getItems(), and the view
			// column is converted to the model column, which is the item field.
			RowActions.processRow(items, items.locateRow(row), table.convertColumnIndexToModel(column), MainFrame.getInstance());
		}
	}

	private void headerPopup(MouseEvent e) {
		int column = table.getTableHeader().columnAtPoint(e.getPoint());
		if (e.isPopupTrigger() && column >= 0) {
			JPopupMenu menu = new JPopupMenu();
			menu.add(new InsertColumnAction(this, "Insert Column...", column));
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void load(LocaleSettings settings) {
		// Removes view columns from index 0 until none remain.
		while (table.getColumnCount() > 0) {
			table.removeColumn(table.getColumnModel().getColumn(0));
		}
		List<Integer> fields = settings.getColumns();
		// When the settings list no columns, the defaults are appended to the list returned by
		// settings.getColumns() and then used.
		if (fields.isEmpty()) {
			for (int field : defaultColumns) {
				fields.add(field);
			}
		}
		for (int field : fields) {
			table.insertColumn(createColumn(this, field));
		}
		// setDocument clears the old filter and marks and reloads the items, so the local filter
		// model is reset right after to match.
		items.setDocument(settings);
		filterModel = new FilterModel("", new ArrayList<String>());
		modified = false;
	}

	public List<Integer> getColumns() {
		List<Integer> fields = new ArrayList<Integer>();
		for (int i = 0; i < table.getColumnCount(); i++) {
			// createColumn uses each field as its model index, so this yields the field numbers in
			// on-screen order; MainFrame.prepareSave stores them in the settings.
			fields.add(table.convertColumnIndexToModel(i));
		}
		return fields;
	}

	public void filterChanged(boolean undoing, FilterToolBar toolBar) {
		this.toolBar = toolBar;
		// The same toolbar values become both the stored FilterModel and a new ItemFilter;
		// setFilter then refreshes the visible rows.
		this.filterModel = new FilterModel(toolBar.getFilterModel().getName(), toolBar.getFilterValues());
		items.setFilter(new ItemFilter(toolBar.getFilterValues(), MainFrame.getSettings()));
	}

	FilterModel getFilterModel() {
		return filterModel;
	}

	void restore(FilterModel model) {
		// A copy of the saved model goes into the toolbar first, so that filterChanged reads the
		// restored values back from it.
		toolBar.setFilterModel(new FilterModel(model.getName(), model.getValues()));
		filterChanged(true, toolBar);
	}

	public static Window getWindow(TaskView view) {
		return SwingUtilities.getWindowAncestor(view);
	}

	public static TableColumn createColumn(TaskView view, int field) {
		// The field also serves as the model index, the header comes from ItemTable.getColumnName,
		// and the width starts at 100 pixels.
		TableColumn column = new TableColumn(field, 100);
		column.setHeaderValue(view.items.getColumnName(field));
		return column;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	public void reset(int row) {
		table.clearSelection();
		// Rows past the end of the table are not scrolled to; the selection is cleared in every
		// case.
		if (row < table.getRowCount()) {
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
		}
	}

	public void refresh() {
		items.refresh();
	}

	public void apply() {
		revalidate();
		repaint();
	}
}
