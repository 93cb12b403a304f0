/*
 * Immutable paper description holding a name, width and height, read through name, getWidth and
 * getHeight.
 */
package com.brabeza.licensing;

public class PaperSize {
	private final String name;
	private final int width;
	private final int height;

	public PaperSize(String name, String type, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String name() {
		return name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
