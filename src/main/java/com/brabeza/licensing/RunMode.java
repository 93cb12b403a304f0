/*
 * Reports whether AWT runs without a display, keyboard or mouse.
 */
package com.brabeza.licensing;

import java.awt.GraphicsEnvironment;

public class RunMode {

	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}
}
