/*
 * Holds one cell map per table row; every slot starts as null, so callers must check a row before
 * using it.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.HashMap;

public class CellStore {
	private final ArrayList<HashMap<String, HoursCell>> rows;

	public CellStore(PeriodTableModel model, int size) {
		this.rows = new ArrayList<HashMap<String, HoursCell>>(size);
		for (int i = 0; i < size; i++) {
			rows.add(null);
		}
	}

	public HashMap<String, HoursCell> get(int row) {
		return rows.get(row);
	}

	public void set(int row, HashMap<String, HoursCell> cells) {
		rows.set(row, cells);
	}
}
