/*
 * Callback for a changed setting, given its key with the new and old values.
 */
package com.brabeza.licensing;

public interface Listener {

	void settingChanged(String key, String value, String oldValue);
}
