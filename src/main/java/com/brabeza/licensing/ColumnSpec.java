/*
 * Immutable description of one table column: its name, width, alignment and index.
 */
package com.brabeza.licensing;

public class ColumnSpec {
	public final String name;
	public final int width;
	public final int alignment;
	public final int index;

	public ColumnSpec(String name, int width, int alignment, int index) {
		this.name = name;
		this.width = width;
		this.alignment = alignment;
		this.index = index;
	}
}
