/*
 * Table whose rows come from one static list: each settings item followed by its assignments. All
 * instances share nodes and rowIndexes, and each load replaces both.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import com.brabeza.Item;
import com.brabeza.LocaleSettings;

public class ViewTable extends JTable {
	public static int flag = 0;
	private static List<Object> nodes = new ArrayList<Object>();
	private static int[] rowIndexes = new int[0];

	public void load(LocaleSettings settings) {
		List<Object> list = new ArrayList<Object>();
		for (Item item : settings.getItems()) {
			list.add(item);
			list.addAll(item.getAssignments());
		}
		nodes = list;
		rowIndexes = new int[list.size()];
		for (int i = 0; i < rowIndexes.length; i++) {
			// Identity mapping: two items with one and two assignments give five nodes and
			// rowIndexes {0, 1, 2, 3, 4}.
			rowIndexes[i] = i;
		}
	}

	public static List<Object> getNodes() {
		return nodes;
	}

	public static int[] getRowIndexes() {
		return rowIndexes;
	}

	@Override
	public int getRowCount() {
		return nodes.size();
	}
}
