/*
 * Static string helpers: a decode that returns its input unchanged, the platform path separator,
 * and a linear search over an array.
 */
package com.brabeza.spv;

import java.io.File;

public class StringDecoder {
    public static final String separator = File.separator;

    public static String decode(String s) {
        return s;
    }

    /**
     * Returns the index of the first element equal to value, or -1; a null element throws
     * NullPointerException.
     */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
