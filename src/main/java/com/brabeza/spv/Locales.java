/*
 * Fixed JDK Locale constants in two named groups, each with a main locale plus language-only or
 * other regional variants. In the JDK, SIMPLIFIED_CHINESE equals CHINA and TRADITIONAL_CHINESE
 * equals TAIWAN, so secondFontLocale equals secondFontLocaleAlt and fourthFontLocale equals
 * fourthFontLocaleAlt.
 */
package com.brabeza.spv;

import java.util.Locale;

public class Locales {
    public static final Locale firstDirLocale = Locale.FRANCE;
    public static final Locale firstDirLocaleAlt = Locale.FRENCH;
    public static final Locale firstDirLocaleExtra = Locale.CANADA_FRENCH;
    public static final Locale secondDirLocale = Locale.GERMANY;
    public static final Locale secondDirLocaleAlt = Locale.GERMAN;
    public static final Locale thirdDirLocale = Locale.ITALY;

    public static final Locale firstFontLocale = Locale.JAPAN;
    public static final Locale firstFontLocaleAlt = Locale.JAPANESE;
    public static final Locale secondFontLocale = Locale.CHINA;
    public static final Locale secondFontLocaleAlt = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondFontLocaleExtra = Locale.CHINESE;
    public static final Locale thirdFontLocale = Locale.KOREA;
    public static final Locale thirdFontLocaleAlt = Locale.KOREAN;
    public static final Locale fourthFontLocale = Locale.TAIWAN;
    public static final Locale fourthFontLocaleAlt = Locale.TRADITIONAL_CHINESE;
}
