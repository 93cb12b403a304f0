package com.brabeza.licensing;

public class PaperSize {
	private final String name;
	private final String type;
	private final int width;
	private final int height;

	public PaperSize(String name, String type, int width, int height) {
		this.name = name;
		this.type = type;
		this.width = width;
		this.height = height;
	}

	public String name() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
