/*
 * Table model that lists a subset of the current LocaleSettings items. An item is listed when
 * every ancestor id is in the marked set and, if a filter is set, the item or one of its
 * descendants matches it. rows maps each visible row to the item's index in settings.getItems(),
 * and refresh rebuilds that mapping after any change to the settings, marks or filter. Model
 * columns are item field numbers, so getValueAt(row, column) returns item.get(column) for the item
 * behind the row. reload also passes the full item list to every ItemChangeListener.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ColumnKind;
import com.brabeza.Item;
import com.brabeza.LocaleSettings;

public class ItemTable extends AbstractTableModel {
	private LocaleSettings settings = null;
	/**
	 * Visible row to index in settings.getItems(), kept in list order and refilled by refresh.
	 */
	private final ArrayList<Integer> rows = new ArrayList<Integer>();
	/**
	 * Ids passed to load; only isLoaded reads them, and setMarked leaves them untouched.
	 */
	private final Set<Integer> loaded = new HashSet<Integer>();
	/**
	 * Ids whose children may be listed; a child stays hidden unless its parent, grandparent and so
	 * on up to the top are all in this set.
	 */
	private final Set<Integer> marked = new HashSet<Integer>();
	private final List<ItemChangeListener> listeners = new ArrayList<ItemChangeListener>();
	private ItemFilter filter = null;

	public void setDocument(LocaleSettings settings) {
		this.settings = settings;
		// A new document drops the filter and both id sets before reloading, so at first only
		// items without a parent are listed.
		this.filter = null;
		loaded.clear();
		marked.clear();
		reload();
	}

	public void addItemChangeListener(ItemChangeListener listener) {
		listeners.add(listener);
	}

	public void reload() {
		refresh();
		List<Item> items = null == settings ? new ArrayList<Item>() : settings.getItems();
		for (ItemChangeListener listener : listeners) {
			// Listeners always get a null source from here, along with the full list, or an empty
			// list when no settings are set.
			listener.onItemsChanged(null, items);
		}
	}

	public void refresh() {
		rows.clear();
		if (null != settings) {
			List<Item> items = settings.getItems();
			for (int i = 0; i < items.size(); i++) {
				// Example: with A at top level, B a child of A and C a child of B, only A is
				// listed until A's id is marked; marking A adds B, and C appears only once both A
				// and B are marked.
				if (isShown(items.get(i))) {
					rows.add(i);
				}
			}
		}
		fireTableDataChanged();
	}

	private boolean isShown(Item item) {
		for (Item parent = item.getParent(); null != parent; parent = parent.getParent()) {
			if (!marked.contains(parent.getId())) {
				return false;
			}
		}
		// With a filter, an item stays listed when only a descendant matches, so the chain of
		// parents leading to a match remains visible.
		return null == filter || reaches(item);
	}

	private boolean reaches(Item item) {
		if (filter.matches(item)) {
			return true;
		}
		// Depth-first search over all descendants that stops at the first match; an item without
		// children is decided by its own match alone.
		for (Item child : item.getChildren()) {
			if (reaches(child)) {
				return true;
			}
		}
		return false;
	}

	public void setFilter(ItemFilter filter) {
		this.filter = filter;
		refresh();
	}

	public int locateRow(int row) {
		// Returns -1 for any row outside the visible range.
		return (row >= 0 && row < rows.size()) ? rows.get(row) : -1;
	}

	public Item getItem(int index) {
		return settings.getItems().get(index);
	}

	public Object valueAt(int index, int field) {
		return getItem(index).get(field);
	}

	public void load(Item item) {
		loaded.add(item.getId());
		// Loading an item also marks it, so its children are listed after the refresh.
		marked.add(item.getId());
		refresh();
	}

	public boolean isLoaded(Item item) {
		return loaded.contains(item.getId());
	}

	public void setMarked(int id, boolean mark) {
		if (mark) {
			marked.add(id);
		}
		else {
			marked.remove(id);
		}
		refresh();
	}

	public void collapseAll() {
		loaded.clear();
		marked.clear();
		refresh();
	}

	public int getMaxLevel() {
		int max = 0;
		if (null != settings) {
			for (Item item : settings.getItems()) {
				// Attribute 0 of each item is read as an Integer; the result is 0 when there are
				// no settings or no items.
				max = Math.max(max, (Integer) item.getAttribute(0));
			}
		}
		return max;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		// One column for each field number from 0 up to LINK_SUB's field, inclusive.
		return ColumnKind.LINK_SUB.getField() + 1;
	}

	@Override
	public String getColumnName(int column) {
		ColumnKind kind = ColumnKind.forColumn(column);
		// A column with no ColumnKind gets an empty header.
		return null == kind ? "" : kind.getLabel();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		ColumnKind kind = ColumnKind.forColumn(column);
		// Only DATE-type columns report Date.class, so JTable uses its date renderer for them.
		if (null != kind && kind.getType() == ColumnKind.Type.DATE) {
			return Date.class;
		}
		return Object.class;
	}

	public Object getValueAt(int row, int column) {
		return valueAt(locateRow(row), column);
	}
}
