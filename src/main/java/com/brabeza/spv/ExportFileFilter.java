/*
 * File chooser filter for files ending in .spv.
 */
package com.brabeza.spv;

public class ExportFileFilter extends ExtensionFilter {

    public ExportFileFilter() {
        super(".spv", "SPV documents (*.spv)");
    }
}
