/*
 * An open-file chooser that shows only the files a path filter accepts and describes them with the
 * context's export file filter.
 */
package com.brabeza.licensing;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileBrowser extends JFileChooser {
	final AppContext app;

	public FileBrowser(AppContext app) {
		this.app = app;
		final PathFilter pathFilter = new PathFilter(this);
		setAcceptAllFileFilterUsed(false);
		setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return pathFilter.accept(file.getParentFile(), file.getName());
			}

			@Override
			public String getDescription() {
				return AppContext.getFileFilter(FileBrowser.this.app).getDescription();
			}
		});
	}

	/**
	 * Returns the chosen path, or null when the dialog is cancelled or closed.
	 */
	public String choose(Component parent) {
		return showOpenDialog(parent) == APPROVE_OPTION ? getSelectedFile().getPath() : null;
	}
}
