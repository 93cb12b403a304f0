/*
 * File chooser filter that shows every directory, so the user can still navigate, and every file
 * whose lower-cased name ends with the extension.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter {
    private final String extension;
    private final String description;

    public ExtensionFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean hasExtension(String fileName) {
        // Only the file name is lower-cased, so an extension given with capitals never matches;
        // with ".spv", "A.SPV" does match.
        return fileName.toLowerCase().endsWith(extension);
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return description;
    }
}
