/*
 * Contract for views that can refresh and that take a newly loaded settings object.
 */
package com.brabeza.licensing;

import com.brabeza.LocaleSettings;

public interface Refreshable {

	void refresh();

	void onEvent(LocaleSettings newSettings) throws OutOfMemoryError, Exception;
}
