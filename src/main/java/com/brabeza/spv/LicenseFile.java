/*
 * Static helpers for a licence key file: exists checks for a regular file at the path, and readKey
 * returns the first line, trimmed.
 */
package com.brabeza.spv;

// Stand-in for the licence key check: the key scheme is not part of this code,
// so isValid refuses every key. exists and readKey do their real work.

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LicenseFile {

    public static boolean exists(String path) {
        // Directories and missing paths both give false.
        return new File(path).isFile();
    }

    public static String readKey(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            // Later lines are ignored, and a file with no lines gives an empty string.
            return line == null ? "" : line.trim();
        }
        finally {
            // Closed in finally, so the reader is released even when readLine throws.
            reader.close();
        }
    }

    public static boolean isValid(String key, int permanentExpirationRatio) {
        return false;
    }

    public static boolean isPermanent(String key) {
        return false;
    }

    public static boolean expiresSoon(String key) {
        return false;
    }
}
