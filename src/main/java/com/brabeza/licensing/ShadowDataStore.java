/*
 * Contract for data loaded together with a settings object and written out by save.
 */
package com.brabeza.licensing;

import com.brabeza.LocaleSettings;

public interface ShadowDataStore {

	void load(LocaleSettings settings) throws OutOfMemoryError, Exception;

	void save() throws Exception;
}
