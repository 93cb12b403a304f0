/*
 * Accepts a text field only when its trimmed content parses completely as a non-negative number in
 * the default locale's format.
 */
package com.brabeza.licensing;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class AmountVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {
		String text = ((JTextComponent) input).getText().trim();
		ParsePosition position = new ParsePosition(0);
		Number amount = NumberFormat.getNumberInstance().parse(text, position);
		// The parse position check rejects trailing text: for 12abc, parsing stops at index 2 of 5
		// characters.
		return null != amount && position.getIndex() == text.length() && amount.doubleValue() >= 0;
	}
}
