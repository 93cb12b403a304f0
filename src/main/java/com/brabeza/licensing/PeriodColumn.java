/*
 * ColumnSpec that also carries a string key next to the inherited settings.
 */
package com.brabeza.licensing;

public class PeriodColumn extends ColumnSpec {
	public final String key;

	public PeriodColumn(String name, int width, int alignment, int index, String key) {
		super(name, width, alignment, index);
		this.key = key;
	}
}
