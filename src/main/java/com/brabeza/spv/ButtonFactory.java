/*
 * Static helpers for a Swing desktop client: widget builders and spacing scaled by a shared
 * factor, paths under the install directory, license-file lookup and checking, file export, URL
 * opening, and look-and-feel, locale and font setup. Startup state lives in static fields.
 * initLookAndFeel sets the scale, the default locale and the supported-locale list, and applyFonts
 * then picks a font for that locale and pushes it into UIManager. applySettings, the only instance
 * method, replaces the blocked-id list and restricted flag read by isNotBlocked and isRestricted.
 * All literal text, such as property names, file names, font names and messages, is read from the
 * encryptedStrings table, which is built by decodeString when the class is initialized.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ExportException;
import com.brabeza.LocaleSettings;
import com.brabeza.licensing.Log;
import com.brabeza.licensing.Messages;
import com.brabeza.licensing.Settings;

public class ButtonFactory implements SettingsApplier {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor      = Color.blue;

    /**
     * Stays null until applyFonts runs, so getFont returns null before that.
     */
    private static Font  currentFont = null;
    /**
     * Multiplier for scaled sizes; it is 1.0 unless initLookAndFeel sets it to 1.2 because
     * getEnvironmentFlag returned a non-zero value.
     */
    private static float scale = 1.0f;

    /**
     * Built during class initialization from decodeString alone, not from encryptedStrings, which
     * is declared further down and would still be null at this point.
     */
    private static final String basePath = decodeString(xorChars("")) + StringDecoder.separator;

    /**
     * Filled only by initLookAndFeel; until then isLocaleSupported returns false for every locale.
     */
    private static Vector<Locale>   supportedLocales = new Vector<Locale>();
    /**
     * Replaced wholesale by applySettings, so this list may be the very object held by the
     * LocaleSettings passed there.
     */
    private static ArrayList<Integer> blockedIds = new ArrayList<Integer>();
    private static boolean          restricted = false;
    private static boolean          verbose = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        ButtonFactory.scale = scale;
    }

    /**
     * With scale 1.2, a value of 10 becomes 12.0; with the default 1.0 it is returned unchanged.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Cuts the path at the last separator, e.g. "dir<sep>file" gives "dir", or "dir<sep>" when
     * leaveTrailedSlash is true. A path with no separator makes lastIndexOf return -1,
     * substring(0, -1) throws, and the catch turns that (and a null path) into "".
     */
    public static String parentPath(String path, boolean leaveTrailedSlash) {
        try {
            int lastSlash = path.lastIndexOf(StringDecoder.separator);
            return path.substring(0, lastSlash) + (leaveTrailedSlash ? StringDecoder.separator : "");
        }
        catch(Exception ex) {
            return "";
        }
    }

    /**
     * Returns the text after the last separator with any number of trailing NUL characters
     * stripped, e.g. "dir<sep>name\0\0" gives "name". A path with no separator gives "" rather
     * than the whole path.
     */
    public static String baseName(String path) {
        int lastSlash = path.lastIndexOf(StringDecoder.separator);
        if (lastSlash > -1) {
            String target = path.substring(lastSlash + 1, path.length());
            do {
                target = (target.endsWith("" + '\0') ? target.substring(0, target.length() - 1) : target);
            }
            while (target.endsWith("" + '\0'));

            return target;
        }
        else {
            return "";
        }

    }

    /**
     * The caption doubles as the action command, so a listener shared by several buttons can tell
     * them apart by their caption text.
     */
    public static JButton createButton(String caption, ActionListener listener) {
        JButton btn = new JButton(caption);
        btn.setActionCommand(caption);
        btn.addActionListener(listener);
        return btn;
    }

    /**
     * Unlike verticalGap, this gap is a fixed 5 pixels and ignores the scale factor.
     */
    public static Component horizontalGap() {
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int size) {
        return Box.createRigidArea(new Dimension(size, 0));
    }


    public static Component verticalGap() {
        // Truncates the scaled value: at scale 1.2 the strut is (int)12.0 = 12 pixels high.
        return verticalStrut((int)scaleValue(10));
    }

    public static Component verticalStrut(int size) {
        return Box.createRigidArea(new Dimension(0, size));
    }


    public static String getAppDataPath() {
        return MainFrame.getInstallDir() + encryptedStrings[90];
    }

    public static String getBackupPath() {
        return getAppDataPath() + encryptedStrings[89];
    }

    public static String getUserDataPath() {
        return MainFrame.getInstallDir() + encryptedStrings[91];
    }


    /**
     * Starts from a default language segment; each later matching locale group overwrites it, so
     * if one locale belonged to several groups the last check would win. Locales in none of the
     * groups keep the default.
     */
    public static String getLocaleDirectory() {
        String userDir = System.getProperty(encryptedStrings[10]);
        String lang = encryptedStrings[5];
        Locale locale = Locale.getDefault();

        if (locale.equals(Locales.firstDirLocale) || locale.equals(Locales.firstDirLocaleAlt) || locale.equals(Locales.firstDirLocaleExtra)) {
            lang = encryptedStrings[8];
        }

        if (locale.equals(Locales.secondDirLocale) || locale.equals(Locales.secondDirLocaleAlt)) {
            lang = encryptedStrings[4];
        }

        if (locale.equals(Locales.thirdDirLocale)) {
            lang = encryptedStrings[7];
        }

        // A separator is inserted after the user directory only when it does not already end with
        // one, so the path never gets a doubled separator at that join.
        return encryptedStrings[9] + userDir + (userDir.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + basePath + lang + StringDecoder.separator + encryptedStrings[6] + StringDecoder.separator;
    }


    /**
     * Prefers the license file in the configuration directory; otherwise it falls back to the
     * user-data path. It returns that fallback path whether or not it exists, logging an error
     * when it is missing, so callers must still check existence.
     */
    public static String resolveLicenseFile() {
        File file = new File(Settings.configDir() + encryptedStrings[68]);
        if (file.exists()) {
            Log.info(encryptedStrings[67]);
            return file.getPath();
        }

        String fileName = getUserDataPath() + encryptedStrings[68];
        if (!(new File(fileName).exists())) {
            Log.error(encryptedStrings[66] + fileName);
            return fileName;
        }
        Log.info(encryptedStrings[69]);

        return fileName;
    }

    public static String getConfigFilePath() {
        return getUserDataPath() + encryptedStrings[3];
    }

    /**
     * Reports readability by opening and immediately closing a reader; any failure, including a
     * missing file, yields false.
     */
    public static boolean isConfigReadable() {
        try {
            FileReader reader = new FileReader(getConfigFilePath());
            reader.close();
            return true;
        }
        catch(Exception e) {
            return false;
        }
    }


    public static boolean isNotBlocked(int number) {
        // The int is boxed, so contains compares by Integer value against the blocked ids.
        return !blockedIds.contains(number);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    /**
     * Resets to "nothing blocked, not restricted" first, so a null argument leaves those defaults
     * in place instead of keeping earlier values.
     */
    public void applySettings(LocaleSettings ls) {
        blockedIds.clear();
        restricted = false;
        if (ls != null) {
            blockedIds = ls.getBlockedIds();
            restricted = ls.isRestricted();
        }
    }

    /**
     * Opens a save dialog starting in the last remembered export location and appends the filter's
     * extension when the chosen name lacks it. Export runs only when MainFrame has settings
     * loaded.
     */
    public static void exportFile() {
        JFileChooser fc = new JFileChooser();
        ExtensionFilter cf = new ExportFileFilter();
        String exportDir = Settings.getSetting(encryptedStrings[0]);
        if (exportDir != null && exportDir.length() > 0) {
            fc.setCurrentDirectory(new File(exportDir));
        }
        fc.setFileFilter(cf);

        int result = fc.showSaveDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            String selectedFileName = fc.getSelectedFile().getAbsolutePath();
            // Remembers the chosen path as typed, before any extension is appended below, so the
            // next dialog starts from it.
            Settings.setSetting(encryptedStrings[0], fc.getSelectedFile().getPath());

            if (!cf.hasExtension(selectedFileName)) {
                // add extension
               selectedFileName += cf.getExtension();
            }

            if (MainFrame.getSettings() != null) {
                try {
                    // prepareSave runs before exportTo so the exported data reflects the frame's
                    // current state.
                    MainFrame.prepareSave();
                    MainFrame.getSettings().exportTo(selectedFileName);
                    Log.message(Messages.getString(encryptedStrings[1]) + selectedFileName);
                }
                catch (ExportException ex) {
                    // On failure the method returns before setSaved, so the document is marked
                    // saved only after a successful export.
                    Log.show(30, Messages.getString(encryptedStrings[2]));
                    return;
                }
                MainFrame.setSaved(true);

            }
        }
    }

	/**
	 * Replaces every space with a fixed replacement text and copies all other characters as they
	 * are, e.g. "a b c" becomes "a", the replacement, "b", the replacement, "c". An empty string
	 * yields "".
	 */
	public static String encodeSpaces(String s) {
    	StringBuffer sb = new StringBuffer();
    	int len = s.length();
    	for (int i = 0; i < len; i++) {
        	char ch = s.charAt(i);
        	if (ch == ' ') {
            	sb.append(encryptedStrings[87]);
        	}
			else {
            	sb.append(ch);
        	}
    	}
    	return sb.toString();
	}


    /**
     * Chooses a strategy by the OS name prefix. The first branch loads a class by name and
     * reflectively calls its static one-String method with the URL. The second runs one command
     * line with the URL appended. Otherwise it probes six candidate programs in order and launches
     * the first whose probe exits with 0.
     */
    public static boolean openUrl(String url) {

        String osName = System.getProperty(encryptedStrings[70]);
        try {
            if (osName.startsWith(encryptedStrings[86])) {
                Class<?> fileMgr = Class.forName(encryptedStrings[79]);
                Method open = fileMgr.getDeclaredMethod(encryptedStrings[84], new Class[] { String.class });
                open.invoke(null, new Object[] { url });
                return true;
            }
            else if (osName.startsWith(encryptedStrings[72])) {
                Runtime.getRuntime().exec(encryptedStrings[82] + url);
                return true;
            }
            else {
                String[] browsers = {encryptedStrings[77], encryptedStrings[83], encryptedStrings[75], encryptedStrings[78], encryptedStrings[76], encryptedStrings[73]};
                String browser = null;
                // The loop stops at the first probe that exits with status 0; each probe blocks in
                // waitFor until that check process ends.
                for (int i = 0; i < browsers.length && browser == null; i++)
                    if (Runtime.getRuntime().exec( new String[]{encryptedStrings[81], browsers[i]}).waitFor() == 0)
                        browser = browsers[i];
                // When no candidate passes, the thrown exception sends control to the shared
                // catch, so the user gets the same alert as for any launch error.
                if (browser == null)
                    throw new Exception(encryptedStrings[74]);
                else
                    Runtime.getRuntime().exec(new String[] {browser, url});
            }
            return true;
        }
        catch (Exception e) {
            // Any failure, including a missing OS property, is both shown to the user and logged,
            // and the method then returns false.
            Log.alert(20, encryptedStrings[85]);
            Log.error(Messages.getString(encryptedStrings[85]) + encryptedStrings[80] + e.getMessage());
        }
        return false;
    }



    /**
     * Returns true only for a valid, non-permanent key that does not expire soon. Every other
     * outcome returns false, or, when doTrigger is set, the result of LicenseNotice.show with a
     * code for the case: 4 demo mode, 1 no file, 3 permanent, 7 expiring soon, 2 invalid.
     */
    static boolean checkLicense(boolean inDemoMode, int permanentExpirationRatio, boolean doTrigger) {
        // is the application in demo mode?
        if (inDemoMode) {
            return (doTrigger ? LicenseNotice.show(4) : false);
        }

        // no license file?
        if (!LicenseFile.exists(ButtonFactory.resolveLicenseFile())) {
            return (doTrigger ? LicenseNotice.show(1) : false);
        }

        // A read failure leaves the key empty, so it goes through the same validity check as a
        // readable file and its outcome decides the case.
        String licenseKey = "";
        try {
            licenseKey = LicenseFile.readKey(ButtonFactory.resolveLicenseFile());
        }
        catch (Exception ex) {
            licenseKey = "";
        }

        // is it a valid license?
        if (LicenseFile.isValid(licenseKey, permanentExpirationRatio)) {
            // is it permanent?
            if (LicenseFile.isPermanent(licenseKey)) {
                return (doTrigger ? LicenseNotice.show(3) : false);
            }
            else {
                // does it expire soon?
                if (LicenseFile.expiresSoon(licenseKey)) {
                    return (doTrigger ? LicenseNotice.show(7) : false);
                }
                else {
                    return true;
                }
            }
        }

        // license key is invalid, so inform user
        return (doTrigger ? LicenseNotice.show(2) : false);
    }

    /**
     * Returns 1 when the looked-up system property is non-empty and 0 when it is empty.
     * initLookAndFeel branches on this value.
     */
    public static int getEnvironmentFlag() {
        String osNameProperty = System.getProperty(encryptedStrings[65]);
        return (!osNameProperty.equals("") ? 1 : 0); 
    }

    public static boolean isSupportedOs() {
        // The name is lower-cased before the prefix test, so the comparison ignores the property's
        // capitalization.
        String osName = System.getProperty(encryptedStrings[70]).toLowerCase();
        return osName.startsWith(encryptedStrings[71]);
    }

    public static boolean isSystemLookAndFeel() {
        return (isSupportedOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    /**
     * Reads at most 80 characters with a single read call and trims them. An empty file makes read
     * return -1, the String constructor then throws, and the catch yields "", as it does for a
     * missing file.
     */
    static String readLocaleFile() {
        String result = "";
        char[] buffer = new char[80];
        try (FileReader reader = new FileReader(encryptedStrings[64])) {
            result = new String(buffer, 0, reader.read(buffer)).trim();
        }
        catch (Exception ex) {
            result = "";
        }
        return result;
    }


    /**
     * Must run before applyFonts and isLocaleSupported, because it sets the default locale they
     * read and fills supportedLocales. When the environment flag is 0 it installs the default look
     * and feel and maps the stored locale choice to one of three locales; otherwise it only raises
     * the scale to 1.2.
     */
    static void initLookAndFeel() {
        System.setProperty(encryptedStrings[95], encryptedStrings[92]);
        if (getEnvironmentFlag() == 0) {
            // set look and feel
            try {
                UIManager.setLookAndFeel(MainFrame.getDefaultLookAndFeel());

                String selectedLocale = readLocaleFile();
                if (selectedLocale.compareTo(encryptedStrings[94]) == 0)    {
                    Locale.setDefault(Locales.firstDirLocale);
                }
                else {
                    if (selectedLocale.compareTo(encryptedStrings[96]) == 0)    {
                        Locale.setDefault(Locales.secondDirLocale);
                    }
                    else {
                        if (selectedLocale.compareTo(encryptedStrings[97]) == 0)    {
                            Locale.setDefault(Locales.thirdDirLocale);
                        }
                        else    {
                            // An unrecognized or empty locale file keeps the current default
                            // locale.
                            Locale.setDefault(Locale.getDefault());
                        }
                    }
                }
            }
            catch (Exception ex) {
                // A failed look-and-feel install skips the locale choice as well, since both share
                // this try block.
                Log.error(ex.getMessage());
            }
        }
        else  {
            setScale(1.2f);
        }

        // Each call appends these six locales again; duplicates do not change what contains
        // reports.
        supportedLocales.add(Locales.firstDirLocaleAlt);
        supportedLocales.add(Locales.firstDirLocale);
        supportedLocales.add(Locales.firstDirLocaleExtra);
        supportedLocales.add(Locales.secondDirLocale);
        supportedLocales.add(Locales.secondDirLocaleAlt);
        supportedLocales.add(Locales.thirdDirLocale);

        if (isSupportedOs()) {
            System.setProperty(encryptedStrings[93], encryptedStrings[98]);
        }
    }

    public static boolean isLocaleSupported() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Looks up the default UI font only for its size, then picks a family from a locale-specific
     * priority list. The first family in the list that the system reports as installed wins, and
     * if none is installed the initial font from the try/catch above is kept.
     */
    static void applyFonts(MainFrame parentForm) {
        Locale locale = Locale.getDefault();
        Font defaultUIFont = (Font)UIManager.get(encryptedStrings[33]);
        try {
            currentFont = new Font(encryptedStrings[40], Font.PLAIN, defaultUIFont.getSize());
        }
        catch(Exception miscEx) {
            currentFont = new Font(encryptedStrings[11], Font.PLAIN, defaultUIFont.getSize());
        }

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in US English so the comparison against the fixed names in
        // the priority lists does not depend on the current locale.
        String[] availableFonts = ge.getAvailableFontFamilyNames(Locale.US);

        String[] fontPriority;
        if (locale.equals(Locales.firstFontLocale) || locale.equals(Locales.firstFontLocaleAlt))
        {
            fontPriority = new String[] { encryptedStrings[40], encryptedStrings[36], encryptedStrings[56], encryptedStrings[24]};
        }
        else if (locale.equals(Locales.secondFontLocale) || locale.equals(Locales.secondFontLocaleAlt) || locale.equals(Locales.secondFontLocaleExtra))
        {
            fontPriority = new String[] { encryptedStrings[40], encryptedStrings[17], encryptedStrings[12], encryptedStrings[18]};
        }
        else if (locale.equals(Locales.thirdFontLocale) || locale.equals(Locales.thirdFontLocaleAlt))
        {
            fontPriority = new String[] { encryptedStrings[40], encryptedStrings[62], encryptedStrings[39], encryptedStrings[34]};
        }
        else if (locale.equals(Locales.fourthFontLocale) || locale.equals(Locales.fourthFontLocaleAlt))
        {
            fontPriority = new String[] { encryptedStrings[40], encryptedStrings[21], encryptedStrings[28], encryptedStrings[45] };
        }
        else
        {
            fontPriority = new String[] { encryptedStrings[40], encryptedStrings[11]};
        }


        for (String font : fontPriority)    {
            if (StringDecoder.indexOf(availableFonts, font) > -1)  {
                currentFont = new Font(font, Font.PLAIN, defaultUIFont.getSize());
                break;
            }
        }

        // The chosen font is registered under every key listed here, so components created
        // afterwards pick it up; components created earlier keep their font.
        UIManager.put(encryptedStrings[42], currentFont);
        UIManager.put(encryptedStrings[35], currentFont);
        UIManager.put(encryptedStrings[30], currentFont);
        UIManager.put(encryptedStrings[33], currentFont);
        UIManager.put(encryptedStrings[53], currentFont);
        UIManager.put(encryptedStrings[32], currentFont);
        UIManager.put(encryptedStrings[27], currentFont);
        UIManager.put(encryptedStrings[47], currentFont);
        UIManager.put(encryptedStrings[55], currentFont);
        UIManager.put(encryptedStrings[60], currentFont);
        UIManager.put(encryptedStrings[29], currentFont);
        UIManager.put(encryptedStrings[44], currentFont);
        UIManager.put(encryptedStrings[41], currentFont);
        UIManager.put(encryptedStrings[46], currentFont);
        UIManager.put(encryptedStrings[22], currentFont);
        UIManager.put(encryptedStrings[61], currentFont);
        UIManager.put(encryptedStrings[58], currentFont);
        UIManager.put(encryptedStrings[59], currentFont);
        UIManager.put(encryptedStrings[38], currentFont);
        UIManager.put(encryptedStrings[50], currentFont);
        UIManager.put(encryptedStrings[49], currentFont);
        UIManager.put(encryptedStrings[43], currentFont);
        UIManager.put(encryptedStrings[23], currentFont);
        UIManager.put(encryptedStrings[20], currentFont);
        UIManager.put(encryptedStrings[48], currentFont);
        UIManager.put(encryptedStrings[54], currentFont);
        UIManager.put(encryptedStrings[26], currentFont);
        UIManager.put(encryptedStrings[25], currentFont);
        UIManager.put(encryptedStrings[19], currentFont);
        UIManager.put(encryptedStrings[37], currentFont);
        UIManager.put(encryptedStrings[15], currentFont);
        UIManager.put(encryptedStrings[16], currentFont);
        UIManager.put(encryptedStrings[52], currentFont);
        UIManager.put(encryptedStrings[31], currentFont);
        UIManager.put(encryptedStrings[13], currentFont);
        UIManager.put(encryptedStrings[51], currentFont);
        UIManager.put(encryptedStrings[57], currentFont);
        UIManager.put(encryptedStrings[14], currentFont);
        UIManager.put(encryptedStrings[63], currentFont);
        parentForm.setFont(currentFont);
        // Records the chosen family name so LocaleSettings can reuse it.
        LocaleSettings.setFontName(currentFont.getName());
    }



    public static Font getFont() {
        return currentFont;
    }
    
    public static boolean isVerbose() {
        return verbose;
    }
    
    /**
     * Stores the flag before showing a message that confirms the new state.
     */
    public static void setVerbose(boolean value) {
        verbose = value;
        Log.show(10, (value ? encryptedStrings[99] : encryptedStrings[100]));
    }
    
    /**
     * Returns true only for the Yes button; No or closing the dialog both give false.
     */
    public static boolean confirm(String message, String title) {
        return (JOptionPane.showOptionDialog(MainFrame.getInstance(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION);
    }
    
    public static Image getIcon() {
        ImageIcon appIcon = new ImageIcon(getAppDataPath() + encryptedStrings[88]);
        return appIcon.getImage();
    }


    /**
     * Returns the input's characters as a new array that decodeString then changes in place. A
     * one-character input gets an extra mask here, so its only character is XORed twice, first
     * with this mask and then with key[0].
     */
    private static char[] xorChars(String src) {
        char[] chars = src.toCharArray();
        // single-character strings carry an extra mask on their only char
        if (chars.length == 1) {
            chars[0] ^= 0x4E;
        }
        return chars;
    }


    /**
     * XORs each character in place with a five-value key chosen by position modulo 5, e.g. index 7
     * uses key[2]. Interning makes equal results share one String instance.
     */
    private static String decodeString(char[] codes) {
        for (int i = 0; i < codes.length; ++i) {         // decrypts according to offset
          
            int[] key = new int[5];
            key[0] = 0x3F; key[1] = 0x2F; key[2] = 0x64; key[3] = 0x16; key[4] = 0x4E;            
            
            codes[i] ^= key[i % 5];        
        }  
        return new String(codes).intern();
    }


    /**
     * Indices used across the class refer to positions in this table, so entries must keep their
     * order; inserting or removing one shifts every later index.
     */
    private final static String[] encryptedStrings =
    {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };
}
