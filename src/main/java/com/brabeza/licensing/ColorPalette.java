/*
 * Holds shared color constants: a pale cyan and a pure blue, given as RGB values.
 */
package com.brabeza.licensing;

import java.awt.Color;

public interface ColorPalette
{
	Color LIGHT_CYAN = new Color(200, 255, 255);
	Color BLUE = new Color(0, 0 , 255);
}
