/*
 * Static store for a fixed set of named settings, backed by one Properties file per user. The
 * first read loads the file lazily, and any key missing from it gets its per-key default. A write
 * updates the value, rewrites the whole file, then notifies the listeners for all keys and after
 * them the listeners for that key. Unknown keys raise an exception, which getSetting and
 * setSetting turn into a log warning; getSetting then returns an empty string.
 */
package com.brabeza.licensing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings
{
	/**
	 * A null key registers a listener for every change. Other keys get a list created on demand.
	 * Adding the same listener twice makes it be called twice.
	 */
	public static void addListener(String key, Listener listener)
	{
		Vector<Listener> list = listenersFor(key, true);
		list.add(listener);
	}

	/**
	 * With create false, a key that has no list yields null, so callers must check for it.
	 */
	private static Vector<Listener> listenersFor(String key, boolean create)
	{
		Vector<Listener> list;
		if (key == null)
		{
			list = listeners;
		}
		else
		{
			list = listenersByKey.get(key);
			if (list == null && create)
			{
				list = new Vector<Listener>();
				listenersByKey.put(key, list);
			}
		}
		return list;
	}

	private static void notifyListeners(String key, String value, String oldValue)
	{
		// When the flag is set, only the first listener for all keys runs, and the first listener
		// for the key ends the call. A change can therefore reach at most two listeners.
		boolean stopAfterFirst = Settings.stopAfterFirst;

		// notify global listeners
		for (Listener listener : listeners)
		{
			listener.settingChanged(key, value, oldValue);
			if (stopAfterFirst)
				break;
		}

		// notify listeners of <key>
		Vector<Listener> keyListeners = listenersFor(key, false);
		if (keyListeners != null)
		{
			for (Listener listener : keyListeners)
			{
				listener.settingChanged(key, value, oldValue);
				if (stopAfterFirst)
					return;
			}
		}
	}

	/**
	 * Any failure, including an unknown or null key, is logged with the key and yields an empty
	 * string instead of an exception.
	 */
	public static String getSetting(String key)
	{
		String v;
		try
		{
			v = loadValue(key);
		}
		catch (Exception e)
		{
			Log.warn(Messages.getString(encodedStrings[4]) + encodedStrings[3] + key);
			v = "";
		}
		return v;
	}

	/**
	 * A save failure is logged as an error only once per run through warned; other failures, such
	 * as an unknown key, are warned about every time. The new value is already in memory before
	 * the save runs, so a failed save skips the listeners but keeps the change.
	 */
	public static void setSetting(String key, String value)
	{
		try
		{
			storeValue(key, value);
		}
		catch (IOException tIOException)
		{
			if (! warned)
			{
				Log.error(Messages.getString(encodedStrings[5]));
				warned = true;
			}
		}
		catch (Exception e)
		{
			Log.warn(Messages.getString(encodedStrings[4]) + encodedStrings[3] + key);
		}
	}

	/**
	 * The first call creates props and loads the file. If the file cannot be opened, props stays
	 * empty, so each key falls back to its default. A default applied here lives in memory until
	 * the next save writes it out.
	 */
	private static String loadValue(String key)
		throws Exception
	{
		if (! isKnownKey(key))
		{
			StringBuffer b = new StringBuffer(Messages.getString(encodedStrings[80]));
			b.append(key);
			throw new Exception(b.toString());
		}
		if (props == null)
		{
			props = new Properties();
			try
			{
				loadFile();
			}
			catch (IOException e)
			{
				// a missing file leaves the defaults in place
			}
		}
		if (! props.containsKey(key))
		{
			applyDefault(key);
		}
		String v = props.getProperty(key);
		return v;
	}

	/**
	 * If nothing is loaded yet, loadValue is called first to load the file and apply this key's
	 * default, so oldValue is never from an unloaded store.
	 */
	private static void storeValue(String key, String value)
		throws Exception
	{
		if (! isKnownKey(key))
		{
			throw new Exception(Messages.getString(encodedStrings[80]));
		}
		if (props == null)
		{
			loadValue(key);
		}
		String oldValue = props.getProperty(key);
		props.setProperty(key, value);
		saveFile();
		notifyListeners(key, value, oldValue);
	}

	/**
	 * Whitelist of accepted keys; the four requiredKeys are among them. A null key throws
	 * NullPointerException, which the public methods catch.
	 */
	private static boolean isKnownKey(String key)
	{
		return (key.equals(encodedStrings[46]))
			|| (key.equals(encodedStrings[53]))
			|| (key.equals(encodedStrings[42]))
			|| (key.equals(encodedStrings[43]))
			|| (key.equals(encodedStrings[36]))
			|| (key.equals(encodedStrings[18]))
			|| (key.equals(encodedStrings[16]))
			|| (key.equals(encodedStrings[10]))
			|| (key.equals(encodedStrings[28]))
			|| (key.equals(encodedStrings[57]))
			|| (key.equals(encodedStrings[17]))
			|| (key.equals(encodedStrings[41]))
			|| (key.equals(encodedStrings[12]))
			|| (key.equals(encodedStrings[56]))
			|| (key.equals(encodedStrings[15]))
			|| (key.equals(encodedStrings[32]))
			|| (key.equals(encodedStrings[40]))
			|| (key.equals(encodedStrings[8]))
			|| (key.equals(encodedStrings[21]))
			|| (key.equals(encodedStrings[31]))
			|| (key.equals(encodedStrings[11]))
			|| (key.equals(encodedStrings[60]))
			|| (key.equals(encodedStrings[13]))
			|| (key.equals(encodedStrings[19]))
			|| (key.equals(encodedStrings[62]))
			|| (key.equals(encodedStrings[38]))
			|| (key.equals(encodedStrings[49]))
			|| (key.equals(encodedStrings[52]))
			|| (key.equals(encodedStrings[35]))
			|| (key.equals(encodedStrings[51]))
			|| (key.equals(encodedStrings[47]))
			|| (key.equals(encodedStrings[61]))
			|| (key.equals(encodedStrings[14]))
			|| (key.equals(encodedStrings[24]))
			|| (key.equals(encodedStrings[23]))
			|| (key.equals(encodedStrings[25]))
			|| (key.equals(encodedStrings[33]))
			|| (key.equals(encodedStrings[26]))
			|| (key.equals(encodedStrings[58]))
			|| (key.equals(encodedStrings[30]))
			|| (key.equals(encodedStrings[45]))
			|| (key.equals(encodedStrings[9]))
			|| (key.equals(encodedStrings[37]))
			|| (key.equals(encodedStrings[44]))
			|| (key.equals(encodedStrings[50]))
			|| (key.equals(encodedStrings[27]))
			|| (key.equals(encodedStrings[48]))
			|| (key.equals(encodedStrings[29]))
			|| (key.equals(encodedStrings[20]))
			|| (key.equals(encodedStrings[55]))
			|| (key.equals(encodedStrings[59]))
			|| (key.equals(encodedStrings[34]))
			|| (key.equals(encodedStrings[39]))
			|| (key.equals(encodedStrings[22]))
			|| (key.equals(encodedStrings[54]));
	}

	/**
	 * The first matching test wins, and any key without a branch gets an empty string. Several
	 * keys share a default, and the count key defaults to "0".
	 */
	public static String defaultFor(String key)
	{
		if ((key.equals(encodedStrings[36])) || (key.equals(encodedStrings[12])))
			return "";
		if (key.equals(encodedStrings[48]))
			return encodedStrings[72];
		if (key.equals(encodedStrings[34]))
			return "";
		if (key.equals(encodedStrings[43]))
			return defaultCount;
		if (key.equals(encodedStrings[16]))
			return "";
		if (key.equals(encodedStrings[18]))
			return DateFormats.defaultPattern(false);
		if ((key.equals(encodedStrings[56]))
			|| (key.equals(encodedStrings[21]))
			|| (key.equals(encodedStrings[39]))
			|| (key.equals(encodedStrings[22])))
			return "";
		if (key.equals(encodedStrings[15]))
			return encodedStrings[79];
		if (key.equals(encodedStrings[8]))
			return defaultHost;
		if (key.equals(encodedStrings[11]))
			return defaultUser;
		if ((key.equals(encodedStrings[32])) || (key.equals(encodedStrings[40])))
			return "";
		if (key.equals(encodedStrings[60]))
			return defaultPath;
		if (key.equals(encodedStrings[24]))
			return encodedStrings[75];
		if (key.equals(encodedStrings[23]))
			return encodedStrings[70];
		if (key.equals(encodedStrings[25]))
			return encodedStrings[75];
		if (key.equals(encodedStrings[33]))
			return encodedStrings[70];
		if (key.equals(encodedStrings[26]))
			return encodedStrings[75];
		if (key.equals(encodedStrings[58]))
			return encodedStrings[70];
		if (key.equals(encodedStrings[49]))
			return encodedStrings[63];
		if (key.equals(encodedStrings[52]))
			return encodedStrings[77];
		if (key.equals(encodedStrings[35]))
			return encodedStrings[64];
		if (key.equals(encodedStrings[51]))
			return encodedStrings[64];
		if (key.equals(encodedStrings[47]))
			return encodedStrings[73];
		if (key.equals(encodedStrings[61]))
			return encodedStrings[71];
		if (key.equals(encodedStrings[14]))
			return "";
		if (key.equals(encodedStrings[30]))
			return encodedStrings[69];
		if (key.equals(encodedStrings[45]))
			return encodedStrings[78];
		if (key.equals(encodedStrings[9]))
			return encodedStrings[74];
		if (key.equals(encodedStrings[37]))
			return encodedStrings[67];
		if (key.equals(encodedStrings[44]))
			return encodedStrings[66];
		if (key.equals(encodedStrings[50]))
			return encodedStrings[68];
		if (key.equals(encodedStrings[31]))
			return "";
		if (key.equals(encodedStrings[27]))
			return "";
		if (key.equals(encodedStrings[20]))
			return encodedStrings[76];
		if (key.equals(encodedStrings[54]))
			return encodedStrings[65];
		return "";
	}

	/**
	 * Needs props to be non-null; loadValue calls it only after creating props.
	 */
	static void applyDefault(String key)
	{
		props.setProperty(key, defaultFor(key));
	}

	/**
	 * If the per-user file is missing, a file at a fixed older path is moved there once, and the
	 * result of the rename is ignored. If the file is still absent, or configPath returned "",
	 * opening it throws an IOException that loadValue swallows.
	 */
	private static void loadFile()
		throws IOException
	{
		String fileName = configPath(true);
		File file = new File(fileName);

		if (! file.exists())
		{
			File oldFile = new File(encodedStrings[81]);
			if (oldFile.exists())
			{
				oldFile.renameTo(file);
			}
		}

		try (FileInputStream in = new FileInputStream(fileName))
		{
			props.load(in);
		}
	}

	/**
	 * Rewrites the whole file from props. configPath(false) returns the full path without checking
	 * that the file exists.
	 */
	private static void saveFile()
		throws IOException
	{
		String fileName = configPath(false);
		try (FileOutputStream f = new FileOutputStream(fileName))
		{
			props.store(f, "");
		}
	}

	/**
	 * Saves the current settings on request, logging an error on every IOException instead of only
	 * the first.
	 */
	public static void flush()
	{
		try
		{
			saveFile();
		}
		catch (IOException tIOException)
		{
			Log.error(Messages.getString(encodedStrings[5]));
		}
	}

	/**
	 * String table built once at class load. Entries 0 to 7 feed the path and user-name lookups,
	 * entries 3 to 5 and 80 the log text, entries 8 to 62 the setting keys, entries 63 to 79 the
	 * defaults and entry 81 the older file path.
	 */
	private static final String[] encodedStrings = new String[]{
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars(""))
	};

	/**
	 * Static fields initialise in the order they appear, so this and the fields below must stay
	 * after encodedStrings, which they index or depend on.
	 */
	public static final String[] requiredKeys = new String[]{encodedStrings[13], encodedStrings[19], encodedStrings[62], encodedStrings[38]};

	public static final String defaultPath = Messages.getString(decodeString(decodeChars("")));

	public static final String defaultHost = Messages.getString(decodeString(decodeChars("")));

	public static final String defaultUser = Messages.getString(decodeString(decodeChars("")));

	/**
	 * Default returned by defaultFor for the count key.
	 */
	public static final String defaultCount = Integer.toString(0);

	/**
	 * Shared by all methods; it stays null until the first read or write loads the file.
	 */
	private static Properties props = null;

	/**
	 * Keeps setSetting from logging repeated save failures during one run.
	 */
	private static boolean warned = false;

	private static String fileNamePrefix = decodeString(decodeChars(""));

	private static String fileNameSuffix = decodeString(decodeChars(""));

	/**
	 * Path separator read from a system property at class load; both configPath and configDir use
	 * it.
	 */
	public static final String separator = System.getProperty(decodeString(decodeChars("")));

	/**
	 * Removes only the space character, so "a b" gives "ab" while tabs are kept.
	 */
	private static String stripSpaces(String s)
	{
		StringBuffer b = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++)
	{
			char c = s.charAt(i);
			if (c != ' ')
				b.append(c);
		}
		return b.toString();
	}

	/**
	 * The user name comes from a system property, with a fixed fallback if reading it throws. The
	 * directory is configDir, or the default directory when configDir returns "". When reading, a
	 * missing per-user file returns "" unless a prefix file exists in the default directory.
	 */
	private static String configPath(boolean reading)
	{
		String userName = encodedStrings[1];
		try
		{
			userName = System.getProperty(encodedStrings[0]);
		}
		catch (Exception exception)
		{
			// keep the fallback user name
		}

		String dir = configDir();
		String defaultDir = encodedStrings[2] + separator;

		String fileName = stripSpaces(userName) + fileNameSuffix;
		String fullName = (dir.equals("") ? defaultDir : dir) + fileName;
		File f = new File(fullName);

		if (reading && ! f.exists())
		{
			if (! (new File(defaultDir + fileNamePrefix + fileNameSuffix)).exists())
			{
				return "";
			}
		}
		return fullName;
	}

	/**
	 * Creates only one directory level with mkdir. It returns "" when that fails, which makes
	 * configPath use the default directory.
	 */
	public static String configDir()
	{
		String dirName =
			System.getProperty(encodedStrings[7])
			+ separator
			+ encodedStrings[6]
			+ separator;
		File f = new File(dirName);
		if (! f.exists())
		{
			if (f.mkdir())
			{
				return dirName;
			}
			else
			{
				return "";
			}
		}
		return dirName;
	}

	/**
	 * A one-character input is XORed with 1, an empty input is returned as is, and longer inputs
	 * pass through unchanged.
	 */
	private static char[] decodeChars(String encoded)
	{
		char[] chars = encoded.toCharArray();
		if (chars.length < 2)
		{
			if (chars.length == 0)
				return chars;
			chars[0] = ((char) (chars[0] ^ '\001'));
		}
		return chars;
	}

	/**
	 * Works on the given array in place and interns the result. For example, the character at
	 * index 7 uses the key for 7 % 5 = 2, which is 121. Applying the same XOR again restores the
	 * input.
	 */
	private static String decodeString(char[] chars)
	{
		int i = 0;
		char[] charArray1 = chars;
		int str1Length = chars.length;

		// every character is XORed with a key cycling through five values
		while (i < str1Length)
		{
			int xorStartTail;
			switch (i % 5)
			{
				case 0:
					xorStartTail = 53;
					break;
				case 1:
					xorStartTail = 6;
					break;
				case 2:
					xorStartTail = 121;
					break;
				case 3:
					xorStartTail = 83;
					break;
				default:
					xorStartTail = 1;
			}

			charArray1[i] = ((char)(charArray1[i] ^ xorStartTail));
			i++;
		}

		return new String(charArray1).intern();
	}

	/**
	 * Listeners for every key, called before any key-specific ones.
	 */
	private static final Vector<Listener> listeners = new Vector<Listener>();
	/**
	 * Per-key listener lists, created by addListener on first use.
	 */
	private static final Map<String, Vector<Listener>> listenersByKey = new HashMap<String, Vector<Listener>>();
	/**
	 * Public switch read at the start of each notification, which limits delivery to the first
	 * listener in each group.
	 */
	public static boolean stopAfterFirst = false;

}
