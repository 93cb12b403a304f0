/*
 * File-name filter for a FileBrowser. It always accepts directories, and it accepts a file only
 * when the app's file filter recognises the extension of its canonical path. A file whose path
 * cannot be resolved is rejected.
 */
package com.brabeza.licensing;

import java.io.File;
import java.io.FilenameFilter;

class PathFilter implements FilenameFilter
{
	PathFilter(FileBrowser browser)
	{
		super();
		this.owner = browser;
	}

	public boolean accept(File dir, String fileName)
	{
		File f = new File(dir, fileName);
		if (f.isDirectory())
			return true;
		String fullName;
		try
		{
			fullName = f.getCanonicalPath();
		}
		catch (Exception e)
		{
			return false;
		}
		return AppContext.getFileFilter(this.owner.app).hasExtension(fullName);
	}

	final FileBrowser owner;
}
