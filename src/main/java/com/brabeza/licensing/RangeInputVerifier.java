/*
 * Accepts a text component only if its trimmed text is an integer from min to max inclusive.
 */
package com.brabeza.licensing;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class RangeInputVerifier extends InputVerifier {
	private final int min;
	private final int max;

	public RangeInputVerifier(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean verify(JComponent input) {
		String text = ((JTextComponent) input).getText().trim();
		// Allowing at most nine digits keeps parseInt from overflowing, so "12345678901" is
		// rejected here instead of throwing; empty text is rejected too.
		if (!text.matches("-?\\d{1,9}")) {
			return false;
		}
		int value = Integer.parseInt(text);
		return value >= min && value <= max;
	}
}
