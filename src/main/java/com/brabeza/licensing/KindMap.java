/*
 * Maps ColumnKind.Type ordinals to codes 1 to 4 for NAME, NOTES, DATE and LINK; all other types
 * stay 0.
 */
package com.brabeza.licensing;

import com.brabeza.ColumnKind;

class KindMap {
	static final int[] map = new int[ColumnKind.Type.values().length];

	static {
		map[ColumnKind.Type.NAME.ordinal()] = 1;
		map[ColumnKind.Type.NOTES.ordinal()] = 2;
		map[ColumnKind.Type.DATE.ordinal()] = 3;
		map[ColumnKind.Type.LINK.ordinal()] = 4;
	}
}
