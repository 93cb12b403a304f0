/*
 * Callback contract for code that takes a loaded LocaleSettings and applies it.
 */
package com.brabeza.spv;

import com.brabeza.LocaleSettings;

public interface SettingsApplier {

    void applySettings(LocaleSettings ls);
}
