/*
 * Returns each key unchanged, so every lookup yields its own key text.
 */
package com.brabeza.licensing;

public class Messages {

	public static String getString(String key) {
		return key;
	}
}
