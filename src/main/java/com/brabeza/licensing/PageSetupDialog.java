/*
 * Shows and applies a tabbed page setup window whose values live in the program's Settings store:
 * loadSettings reads them into fields, refreshFields copies the fields into the widgets, and
 * readFields parses the widgets back into the fields, writing Settings only when every number
 * parses. The paper sizes come from an XML file under the user data path and are held in static
 * lists shared by all instances, with the last non-empty list kept as a fallback for when the file
 * cannot be opened. showDialog builds the window once, reloads settings, refreshes the widgets and
 * then takes a fresh instance as the snapshot used by revertToSaved. The close, preview and print
 * actions each run readFields first and act only when it returns 0, and the static invoke methods
 * give the package access to all four private actions.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.MainFrame;
import com.brabeza.spv.StringDecoder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {
    /**
     * Built once at class load from the user data path of ButtonFactory joined with a name
     * produced by decodeString. loadPaperSizes opens this path on every call, so a change to the
     * file is picked up the next time settings are loaded, whether by a new instance or by
     * showDialog.
     */
    private static final String filePath = ButtonFactory.getUserDataPath() + decodeString(decodeChars(""));

    /**
     * Set only by readFields from the orientation choice (0 for landscape, 1 otherwise, with
     * FilterToolBar.debugFlag turning landscape into 1 as well) and stored in Settings, from where
     * loadSettings reads it back.
     */
    private int unitIndex = 0;
    /**
     * Snapshot made at the end of each showDialog by constructing a new instance, whose
     * constructor reads Settings. revertToSaved copies its values and needs it to be non-null, so
     * revert can only run after showDialog has run at least once.
     */
    private PageSetupDialog cachedPageSetupDialog = null;
    /**
     * Static, so every instance shares one list; each loadPaperSizes call replaces it, including
     * the call made by the snapshot constructor in showDialog. Its order must match the paper size
     * combo, because readFields looks up the chosen paper by the combo's selected index.
     */
    private static ArrayList<PaperSize> paperSizes = null;
    /**
     * Last non-empty list read; it is used only when the file cannot be opened, so a file that
     * opens but yields no entries still gives an empty list.
     */
    private static ArrayList<PaperSize> cachedPaperSizes = null;

    // settings fields
    private double pageWidth = 0.0;
    /**
     * Page and sheet sizes are kept in the stored units, which the widgets show divided by 72; for
     * example a pageWidth of 612.0 appears as 8.5 in the width field. Only the left and top
     * margins are kept, and refreshFields derives the right and bottom ones from them.
     */
    private double pageHeight = 0.0;
    private double topMargin = 0.0;
    private double leftMargin = 0.0;
    private double sheetWidth = 0.0;
    private double sheetHeight = 0.0;
    /**
     * Selected paper index as text, read from Settings and parsed by refreshFields to select the
     * combo entry; readFields writes the combo index back under the same key.
     */
    private String paperIndex = "";

    /**
     * Holds one of three strings that readFields writes: the percent mode value passed through
     * StringDecoder.decode, or one of two table entries used as they stand for fitting by width or
     * by height. refreshFields compares against these same forms, so the two methods must be
     * changed together.
     */
    private String scaleMode = "";
    /**
     * Scale in percent for the percent mode; fitWidth and fitHeight hold the page counts for the
     * two fit modes, and each keeps its value while another mode is selected.
     */
    private int scalePercent = 0;
    private int fitWidth = 0;
    private int fitHeight = 0;

    /**
     * Text of the selected paper type combo item; refreshFields selects it by value, so a stored
     * text that is not one of the items leaves the combo's current selection.
     */
    private String paperType = "";
    private boolean invertOrder = false;
    private boolean centered = false;

    // gui fields
    private JFrame dialog = null;
    /**
     * Window that opened the dialog, set by showDialog and revalidated and repainted by
     * hideDialog.
     */
    private JFrame owner = null;
    /**
     * Widgets are package-visible and created in buildContentPane; refreshFields and readFields
     * touch all of them, so neither can run before the content pane is built.
     */
    JComboBox paperSizeCombo;
    JTextField widthField;
    JTextField heightField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitRadio;
    JRadioButton landscapeRadio;
    JRadioButton scalePercentRadio;
    JRadioButton fitRadio;
    JTextField scalePercentField;
    JTextField fitPagesField;
    JComboBox fitUnitCombo;
    JCheckBox centeredCheck;
    JComboBox paperTypeCombo;
    JCheckBox invertCheck;

    /**
     * Strings used by the class, each built at class load by passing a literal through decodeChars
     * and then decodeString, and picked by index below. Settings keys, XML names and parts of log
     * messages are used as they stand, while labels, some warnings and the percent mode value go
     * once more through StringDecoder.decode. Moving an entry means updating every index that uses
     * it.
     */
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),      // 0
            decodeString(decodeChars("")),      // 1
            decodeString(decodeChars("")),      // 2
            decodeString(decodeChars("")),      // 3
            decodeString(decodeChars("")),      // 4
            decodeString(decodeChars("")),      // 5
            decodeString(decodeChars("")),      // 6
            decodeString(decodeChars("")),      // 7
            decodeString(decodeChars("")),      // 8
            decodeString(decodeChars("")),      // 9
            decodeString(decodeChars("")),      // 10
            decodeString(decodeChars("")),      // 11
            decodeString(decodeChars("")),      // 12
            decodeString(decodeChars("")),      // 13
            decodeString(decodeChars("")),      // 14
            decodeString(decodeChars("")),      // 15
            decodeString(decodeChars("")),      // 16
            decodeString(decodeChars("")),      // 17
            decodeString(decodeChars("")),      // 18
            decodeString(decodeChars("")),      // 19
            decodeString(decodeChars("")),      // 20
            decodeString(decodeChars("")),      // 21
            decodeString(decodeChars("")),      // 22
            decodeString(decodeChars("")),      // 23
            decodeString(decodeChars("")),      // 24
            decodeString(decodeChars("")),      // 25
            decodeString(decodeChars("")),      // 26
            decodeString(decodeChars("")),      // 27
            decodeString(decodeChars("")),      // 28
            decodeString(decodeChars("")),      // 29
            decodeString(decodeChars("")),      // 30
            decodeString(decodeChars("")),      // 31
            decodeString(decodeChars("")),      // 32
            decodeString(decodeChars("")),      // 33
            decodeString(decodeChars("")),      // 34
            decodeString(decodeChars("")),      // 35
            decodeString(decodeChars("")),      // 36
            decodeString(decodeChars("")),      // 37
            decodeString(decodeChars("")),      // 38
            decodeString(decodeChars("")),      // 39
            decodeString(decodeChars("")),      // 40
            decodeString(decodeChars("")),      // 41
            decodeString(decodeChars("")),      // 42
            decodeString(decodeChars("")),      // 43
            decodeString(decodeChars("")),      // 44
            decodeString(decodeChars("")),      // 45
            decodeString(decodeChars("")),      // 46
            decodeString(decodeChars("")),      // 47
            decodeString(decodeChars("")),      // 48
            decodeString(decodeChars("")),      // 49
            decodeString(decodeChars("")),      // 50
            decodeString(decodeChars("")),      // 51
            decodeString(decodeChars("")),      // 52
            decodeString(decodeChars("")),      // 53
            decodeString(decodeChars("")),      // 54
            decodeString(decodeChars("")),      // 55
            decodeString(decodeChars("")),      // 56
            decodeString(decodeChars("")),      // 57
            decodeString(decodeChars("")),      // 58
            decodeString(decodeChars("")),      // 59
            decodeString(decodeChars("")),      // 60
            decodeString(decodeChars("")),      // 61
            decodeString(decodeChars("")),      // 62
            decodeString(decodeChars("")),      // 63
            decodeString(decodeChars("")),      // 64
            decodeString(decodeChars("")),      // 65
            decodeString(decodeChars("")),      // 66
            decodeString(decodeChars("")),      // 67
            decodeString(decodeChars("")),      // 68
            decodeString(decodeChars("")),      // 69
            decodeString(decodeChars("")),      // 70
            decodeString(decodeChars("")),      // 71
    };

    /**
     * Reads the paper list and the settings at once, so the getters and the refreshFields call at
     * the end of buildContentPane see stored values. showDialog also uses this constructor to take
     * its revert snapshot.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Loads paper sizes from the paper size file. Caches the paper size list to
     * use it later if the file was deleted or locked.
     *
     * @return ArrayList of PaperSize instances
     */
    public static ArrayList<PaperSize> loadPaperSizes() {
        // A fresh list on every call, so entries never pile up across calls; the static field is
        // replaced before the file is even opened.
        paperSizes = new ArrayList<>();
        try {
            // Opening is tried on its own so a missing file can fall back to the cached list and
            // return early without parsing.
            FileReader reader = null;
            try {
                reader = new FileReader(filePath);
            } catch (FileNotFoundException ex) {
                // With no usable cache the missing file is written to Log and shown to the user,
                // and control goes on to the parsing below with reader still null; an exception
                // raised there is handled by the outer catch.
                if (null == cachedPaperSizes || cachedPaperSizes.size() <= 0) {
                    String errorMsg = filePath + encodedStrings[65];
                    Log.write(errorMsg);
                    logMessage(encodedStrings[64], errorMsg);
                } else {
                    // Returns the cached list object itself, so paperSizes and cachedPaperSizes
                    // then refer to the same list.
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }
            }

            // The whole file is parsed with JDOM's SAXBuilder into a Document; each child of the
            // root with the paper element name becomes one PaperSize, in file order.
            InputSource source = new InputSource(reader);
            SAXBuilder saxBuilder = new SAXBuilder();
            Document doc = saxBuilder.build(source);

            Element root = doc.getRootElement();

            // JDOM returns a raw List here, so each entry is cast to Element.
            List papers = root.getChildren(encodedStrings[67]);
            for (int i = 0; i < papers.size(); i++) {
                Element paperSize = (Element) papers.get(i);
                Attribute nameAttr = paperSize.getAttribute(encodedStrings[71]);
                // A missing name or type attribute becomes an empty string. A missing width or
                // height also becomes empty, and Integer.parseInt then throws
                // NumberFormatException, which ends the loop through the outer catch while the
                // entries read so far stay in the list.
                String name = (nameAttr != null) ? nameAttr.getValue() : "";

                Attribute typeAttr = paperSize.getAttribute(encodedStrings[69]);
                String type = (typeAttr != null) ? typeAttr.getValue() : "";

                Attribute widthAttr = paperSize.getAttribute(encodedStrings[63]);
                String sWidth = (widthAttr != null) ? widthAttr.getValue() : "";
                int width = Integer.parseInt(sWidth);

                Attribute heightAttr = paperSize.getAttribute(encodedStrings[68]);
                String sHeight = (heightAttr != null) ? heightAttr.getValue() : "";
                int height = Integer.parseInt(sHeight);

                // Width and height are whole numbers from the file; readFields takes them as the
                // sheet size, so they share the units of the stored page values.
                PaperSize paper = new PaperSize(name, type, width, height);
                paperSizes.add(paper);
            }

            // On success the number of papers read is reported through logMessage.
            logMessage(encodedStrings[64], encodedStrings[66] + paperSizes.size());
        } catch (Exception e) {
            // Any failure while parsing is written to Log and shown with its message and exception
            // class name; the method still goes on to return whatever was read.
            Log.write(e.getMessage());
            logMessage(encodedStrings[64], encodedStrings[70] + e.getMessage() + encodedStrings[58] + e.getClass().getName());
        }

        // cache the paper size list in case the file can't be read next time
        if (null != paperSizes && paperSizes.size() > 0) {
            // Only a non-empty result replaces the cache, so an empty or failed read never
            // discards a good earlier list. Example: 5 papers read last time and the file now
            // missing returns those 5; if the file instead parses with 0 papers, an empty list is
            // returned and the cache keeps the 5.
            cachedPaperSizes = paperSizes;
        }
        return paperSizes;
    }

    /**
     * Unit index as last set by readFields or loadSettings.
     */
    public int getUnitIndex() {
        return unitIndex;
    }

    /**
     * readFields calls this only with 0 or 1, though any int is accepted.
     */
    public void setUnitIndex(int index) {
        unitIndex = index;
    }

    /**
     * These getters return the in-memory values; revertToSaved reads the snapshot instance through
     * them.
     */
    public double getPageWidth() {
        return pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public double getLeftMargin() {
        return leftMargin;
    }

    public double getSheetHeight() {
        return sheetHeight;
    }

    public double getSheetWidth() {
        return sheetWidth;
    }

    public String getPaperIndex() {
        return paperIndex;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public int getFitWidth() {
        return fitWidth;
    }

    public int getFitHeight() {
        return fitHeight;
    }

    public String getPaperType() {
        return paperType;
    }

    public boolean isInvertOrder() {
        return invertOrder;
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Hides the frame without disposing it, so showDialog can reuse it; the null checks let it run
     * before showDialog has ever been called. The owner is validated and repainted so it redraws
     * after any change.
     */
    public void hideDialog() {
        if (null != dialog) {
            dialog.setVisible(false);
        }
        if (null != owner) {
            owner.validate();
            owner.repaint();
        }
    }

    /**
     * Builds the frame only on the first call; later calls reuse it and only update the owner, the
     * settings and the widgets. The return value is always 0.
     */
    public int showDialog(JFrame owner) {
        this.owner = owner;
        // If dialog is null, create it.
        if (dialog == null) {
            // Create the dialog.
            dialog = new JFrame(StringDecoder.decode(encodedStrings[0]));
            // Closing from the title bar disposes the frame, whereas hideDialog only hides it.
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.setIconImage(new ImageIcon(ButtonFactory.getIcon()).getImage());
            // The close listener is given this instance, as the button listeners are in
            // buildContentPane.
            dialog.addWindowListener(new WindowCloseListener(this));

            // buildContentPane ends by calling refreshFields, which works at this point because
            // the constructor has already loaded the settings.
            dialog.setContentPane(buildContentPane());

            // The following line will move the window down 35 pixels and
            // right 35 pixels from the main window's position.
            int pixels = 35;
            // Placed 35 pixels right of and 35 below the main window's top-left corner; a main
            // window at (100, 50) puts the dialog at (135, 85).
            Point pt = MainFrame.getInstance().getLocation();
            double x = pt.getX();
            double y = pt.getY();
            dialog.setLocation((int) (x + pixels), (int) (y + pixels));

            // The following sets the width and height of the window

            int custom = 0;
            // custom becomes 1 only when ButtonFactory reports locale support, and then widens the
            // window by 20 percent.
            if (ButtonFactory.isLocaleSupported()) {
                custom = 1;
            }
            // Width is 350 times the scale, plus 20 percent when custom is 1; height is 290 times
            // the scale, both truncated to int. Scale 1.0 with locale support gives 420 by 290;
            // scale 1.5 without it gives 525 by 435.
            int iWidth = (int) (350.0F * ButtonFactory.getScale() * (1.0 + custom * 0.2));
            int iHeight = (int) (290.0F * ButtonFactory.getScale());
            dialog.setSize(iWidth, iHeight);
        }

        // make sure defaults are set
        loadSettings();
        // Settings are read again on every show, so the in-memory values, including any restored
        // by revertToSaved, are replaced by what Settings holds before the widgets are filled.
        refreshFields();

        // show dialog
        dialog.setVisible(true);
        // The snapshot below is taken after the window is shown, from a new instance whose
        // constructor reads Settings and reloads the shared paper list once more.
        dialog.validate();

        // finally, cache current settings for a revert operation
        cachedPageSetupDialog = new PageSetupDialog();

        return 0;
    }

    /**
     * Names are added in list order, so combo index i names paperSizes entry i; readFields depends
     * on this when it looks up the selected paper.
     */
    private Vector<String> paperSizeNames() {
        Vector<String> paperSizeVector = new Vector<>();
        for (int i = 0; i < paperSizes.size(); i++) {
            PaperSize size = paperSizes.get(i);
            paperSizeVector.add(size.name());
        }
        return paperSizeVector;
    }

    /**
     * Builds three tabs and a button row, attaches the listeners and fills the widgets. Each panel
     * uses its own GridBagLayout with one constraints object reused for every child;
     * setConstraints stores a copy, so each block sets the fields it needs before adding its
     * component, and insets carry over only where a block leaves them unset.
     */
    private JPanel buildContentPane() {
        JPanel content = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        content.setLayout(layout);

        //
        // Home tab.
        //
        JTabbedPane tabbedPane = new JTabbedPane();

        // Home tab grid: labels sit in column 1, rows 1 to 3, with their widgets in column 2; the
        // two scale radios take column 1, rows 4 and 5, beside the percent and fit panels in
        // column 2.
        JPanel homeTab = new JPanel();
        // group makes the percent and fit radios exclusive; the orientation radios get their own
        // group below.
        ButtonGroup group = new ButtonGroup();
        GridBagLayout homeLayout = new GridBagLayout();
        GridBagConstraints homeConstraints = new GridBagConstraints();
        homeTab.setLayout(homeLayout);

        // paper size label
        JLabel paperSizeLabel = new JLabel(StringDecoder.decode(encodedStrings[37]));
        // The first row gets a top inset of 15 to set the grid off the tab edge; the rows after it
        // use 10 or less.
        homeConstraints.gridx = 1;
        homeConstraints.gridy = 1;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(15, 5, 0, 0);
        homeLayout.setConstraints(paperSizeLabel, homeConstraints);
        homeTab.add(paperSizeLabel);

        // orientation label
        JLabel orientationLabel = new JLabel(StringDecoder.decode(encodedStrings[24]));
        homeConstraints.gridx = 1;
        homeConstraints.gridy = 2;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(10, 5, 0, 0);
        homeLayout.setConstraints(orientationLabel, homeConstraints);
        homeTab.add(orientationLabel);

        // scale label
        JLabel scaleLabel = new JLabel(StringDecoder.decode(encodedStrings[38]));
        homeConstraints.gridx = 1;
        homeConstraints.gridy = 3;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(10, 5, 0, 0);
        homeLayout.setConstraints(scaleLabel, homeConstraints);
        homeTab.add(scaleLabel);

        // create paper size combobox
        paperSizeCombo = new JComboBox(paperSizeNames());
        // Built from the paper list the constructor loaded; the combo is filled only here, when
        // the content pane is first built.
        homeConstraints.gridx = 2;
        homeConstraints.gridy = 1;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(15, 0, 0, 0);
        homeLayout.setConstraints(paperSizeCombo, homeConstraints);
        homeTab.add(paperSizeCombo);

        // create scale percent radio
        scalePercentRadio = new JRadioButton(StringDecoder.decode(encodedStrings[31]) + " ");
        group.add(scalePercentRadio);
        homeConstraints.gridx = 1;
        homeConstraints.gridy = 4;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(10, 15, 0, 0);
        homeLayout.setConstraints(scalePercentRadio, homeConstraints);
        homeTab.add(scalePercentRadio);

        // create fit radio
        fitRadio = new JRadioButton(StringDecoder.decode(encodedStrings[18]));
        // Default selection only; refreshFields replaces it from scaleMode before the dialog is
        // shown.
        fitRadio.setSelected(true);
        group.add(fitRadio);
        homeConstraints.gridx = 1;
        homeConstraints.gridy = 5;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.WEST;
        homeConstraints.insets = new Insets(3, 15, 20, 0);
        homeLayout.setConstraints(fitRadio, homeConstraints);
        homeTab.add(fitRadio);

        // create orientation panel
        JPanel orientationPanel = new JPanel();
        // Orientation panel: portrait spans grid columns 0 to 2 and landscape columns 3 and 4,
        // both with weightx 1.0 so spare width is split between them.
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationConstraints = new GridBagConstraints();
        orientationPanel.setLayout(orientationLayout);

        // create portrait radio
        portraitRadio = new JRadioButton(StringDecoder.decode(encodedStrings[17]));
        // Default selection only; refreshFields sets the pair from the stored sheet size.
        portraitRadio.setSelected(true);
        orientationGroup.add(portraitRadio);
        orientationConstraints.gridx = 0;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 3;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1.0;
        orientationConstraints.weighty = 0.0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitRadio, orientationConstraints);
        orientationPanel.add(portraitRadio);

        // create landscape radio
        landscapeRadio = new JRadioButton(StringDecoder.decode(encodedStrings[23]));
        orientationGroup.add(landscapeRadio);
        orientationConstraints.gridx = 3;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 2;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1.0;
        orientationConstraints.weighty = 0.0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        // Only landscape gets a left inset of 15; portrait keeps the zero insets of the fresh
        // constraints object.
        orientationConstraints.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeRadio, orientationConstraints);
        orientationPanel.add(landscapeRadio);

        // add orientation panel to the home tab
        homeConstraints.gridx = 2;
        // NORTHWEST keeps the panel at the top left of its cell when the row is taller than the
        // panel.
        homeConstraints.gridy = 2;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.NONE;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.NORTHWEST;
        homeConstraints.insets = new Insets(10, 0, 0, 0);
        homeLayout.setConstraints(orientationPanel, homeConstraints);
        homeTab.add(orientationPanel);

        // create scale percent panel
        JPanel scalePercentPanel = new JPanel();
        GridBagLayout scalePercentLayout = new GridBagLayout();
        GridBagConstraints scalePercentConstraints = new GridBagConstraints();
        scalePercentPanel.setLayout(scalePercentLayout);

        // create scale percent field
        scalePercentField = new JTextField();
        // The percent field fills and takes the spare width of its panel, with the percent label
        // fixed to its right.
        scalePercentConstraints.gridx = 0;
        scalePercentConstraints.gridy = 0;
        scalePercentConstraints.gridwidth = 1;
        scalePercentConstraints.gridheight = 1;
        scalePercentConstraints.fill = GridBagConstraints.HORIZONTAL;
        scalePercentConstraints.weightx = 1.0;
        scalePercentConstraints.weighty = 0.0;
        scalePercentConstraints.anchor = GridBagConstraints.WEST;
        scalePercentConstraints.insets = new Insets(0, 5, 0, 0);
        scalePercentLayout.setConstraints(scalePercentField, scalePercentConstraints);
        scalePercentPanel.add(scalePercentField);

        // create percent label
        JLabel percentLabel = new JLabel(StringDecoder.decode(encodedStrings[30]));
        scalePercentConstraints.gridx = 1;
        scalePercentConstraints.gridy = 0;
        scalePercentConstraints.gridwidth = 1;
        scalePercentConstraints.gridheight = 1;
        scalePercentConstraints.fill = GridBagConstraints.NONE;
        scalePercentConstraints.weightx = 0.0;
        scalePercentConstraints.weighty = 0.0;
        scalePercentConstraints.anchor = GridBagConstraints.WEST;
        scalePercentConstraints.insets = new Insets(0, 5, 0, 0);
        scalePercentLayout.setConstraints(percentLabel, scalePercentConstraints);
        scalePercentPanel.add(percentLabel);

        // add scale percent panel to the home tab
        homeConstraints.gridx = 2;
        homeConstraints.gridy = 4;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.HORIZONTAL;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.NORTHWEST;
        homeConstraints.insets = new Insets(10, 0, 0, 0);
        homeLayout.setConstraints(scalePercentPanel, homeConstraints);
        homeTab.add(scalePercentPanel);

        // create fit panel
        JPanel fitPanel = new JPanel();
        GridBagLayout fitLayout = new GridBagLayout();
        GridBagConstraints fitConstraints = new GridBagConstraints();
        fitPanel.setLayout(fitLayout);

        // create fit pages field
        fitPagesField = new JTextField();
        // Fit panel: the page count field in column 0 and the unit combo in column 1 both fill
        // horizontally with equal weight, sharing the panel's width.
        fitConstraints.gridx = 0;
        fitConstraints.gridy = 0;
        fitConstraints.gridwidth = 1;
        fitConstraints.gridheight = 1;
        fitConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitConstraints.weightx = 1.0;
        fitConstraints.weighty = 0.0;
        fitConstraints.anchor = GridBagConstraints.WEST;
        fitConstraints.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitPagesField, fitConstraints);
        fitPanel.add(fitPagesField);

        // create fit pages combo
        String[] unitStrings = new String[]{StringDecoder.decode(encodedStrings[21]), StringDecoder.decode(encodedStrings[43])};
        // Index 0 means fit by width and index 1 by height: readFields stores the count in
        // fitWidth or fitHeight by this index, and refreshFields selects the index back from
        // scaleMode.
        fitUnitCombo = new JComboBox(unitStrings);
        fitConstraints.gridx = 1;
        fitConstraints.gridy = 0;
        fitConstraints.gridwidth = 1;
        fitConstraints.gridheight = 1;
        fitConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitConstraints.weightx = 1.0;
        fitConstraints.weighty = 0.0;
        fitConstraints.anchor = GridBagConstraints.WEST;
        fitConstraints.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitUnitCombo, fitConstraints);
        fitPanel.add(fitUnitCombo);

        // add fit panel to the home tab
        homeConstraints.gridx = 2;
        homeConstraints.gridy = 5;
        homeConstraints.gridwidth = 1;
        homeConstraints.gridheight = 1;
        homeConstraints.fill = GridBagConstraints.HORIZONTAL;
        homeConstraints.weightx = 0.0;
        homeConstraints.weighty = 0.0;
        homeConstraints.anchor = GridBagConstraints.NORTHWEST;
        homeConstraints.insets = new Insets(3, 0, 0, 0);
        homeLayout.setConstraints(fitPanel, homeConstraints);
        homeTab.add(fitPanel);

        // add home tab
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[33]), homeTab);

        //
        // Margins tab
        //
        JPanel marginsTab = new JPanel();
        // Margins tab grid: header across columns 2 to 6 in row 1; width and height labels in
        // column 2 with fields from column 4, and right and bottom labels in column 7 with fields
        // from column 9, all in rows 2 and 3.
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints marginsConstraints = new GridBagConstraints();
        marginsTab.setLayout(marginsLayout);

        // header label
        JLabel headerLabel = new JLabel(StringDecoder.decode(encodedStrings[28]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 1;
        marginsConstraints.gridwidth = 5;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 10, 10, 0);
        marginsLayout.setConstraints(headerLabel, marginsConstraints);
        marginsTab.add(headerLabel);

        // label for the width field
        JLabel widthLabel = new JLabel(StringDecoder.decode(encodedStrings[19]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.NORTH;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(widthLabel, marginsConstraints);
        marginsTab.add(widthLabel);

        // label for the height field
        JLabel heightLabel = new JLabel(StringDecoder.decode(encodedStrings[22]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(heightLabel, marginsConstraints);
        marginsTab.add(heightLabel);

        // width field
        widthField = new JTextField();
        // Width and height fields show the page size divided by 72, and readFields multiplies what
        // is typed by 72 again.
        marginsConstraints.gridx = 4;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 3;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(widthField, marginsConstraints);
        marginsTab.add(widthField);

        // height field
        heightField = new JTextField();
        marginsConstraints.gridx = 4;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 3;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(heightField, marginsConstraints);
        marginsTab.add(heightField);

        // label for the right margin field
        JLabel rightLabel = new JLabel(StringDecoder.decode(encodedStrings[26]));
        marginsConstraints.gridx = 7;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(rightLabel, marginsConstraints);
        marginsTab.add(rightLabel);

        // label for the bottom margin field
        JLabel bottomLabel = new JLabel(StringDecoder.decode(encodedStrings[29]));
        marginsConstraints.gridx = 7;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(bottomLabel, marginsConstraints);
        marginsTab.add(bottomLabel);

        // right margin field
        rightMarginField = new JTextField();
        // The right and bottom margin fields show values derived in refreshFields; readFields
        // turns them back into leftMargin and topMargin.
        marginsConstraints.gridx = 9;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(rightMarginField, marginsConstraints);
        marginsTab.add(rightMarginField);

        // bottom margin field
        bottomMarginField = new JTextField();
        marginsConstraints.gridx = 9;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(bottomMarginField, marginsConstraints);
        marginsTab.add(bottomMarginField);

        // add margins tab
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[34]), marginsTab);

        //
        // Control Tab
        //
        JPanel controlTab = new JPanel();
        // Control tab rows: centered check in row 2, invert check in row 3 and the paper feed
        // panel in row 4; the grid positions, not the order of the add calls, decide the layout.
        GridBagLayout controlLayout = new GridBagLayout();
        GridBagConstraints controlConstraints = new GridBagConstraints();
        controlTab.setLayout(controlLayout);

        // centered check box
        centeredCheck = new JCheckBox(StringDecoder.decode(encodedStrings[32]));
        // Default only; refreshFields replaces it from the stored centered value.
        centeredCheck.setSelected(true);
        controlConstraints.gridx = 2;
        controlConstraints.gridy = 2;
        controlConstraints.gridwidth = 1;
        controlConstraints.gridheight = 1;
        controlConstraints.fill = GridBagConstraints.NONE;
        controlConstraints.weightx = 0.0;
        controlConstraints.weighty = 0.0;
        controlConstraints.anchor = GridBagConstraints.WEST;
        controlConstraints.insets = new Insets(10, 20, 0, 0);
        controlLayout.setConstraints(centeredCheck, controlConstraints);
        controlTab.add(centeredCheck);

        // create manual feed panel
        JPanel manualFeedPanel = new JPanel();
        // Paper feed panel: a label, the paper type combo and a second label in one row; the last
        // label, with weight 1.0 both ways, takes all spare space of the panel.
        GridBagLayout manualFeedLayout = new GridBagLayout();
        GridBagConstraints manualFeedConstraints = new GridBagConstraints();
        manualFeedPanel.setLayout(manualFeedLayout);

        // paper feed label
        JLabel paperFeedLabel = new JLabel(StringDecoder.decode(encodedStrings[39]));
        manualFeedConstraints.gridx = 0;
        manualFeedConstraints.gridy = 0;
        manualFeedConstraints.gridwidth = 1;
        manualFeedConstraints.gridheight = 1;
        manualFeedConstraints.fill = GridBagConstraints.NONE;
        manualFeedConstraints.weightx = 0.0;
        manualFeedConstraints.weighty = 0.0;
        manualFeedConstraints.anchor = GridBagConstraints.WEST;
        manualFeedLayout.setConstraints(paperFeedLabel, manualFeedConstraints);
        manualFeedPanel.add(paperFeedLabel);

        // paper type combo
        String[] paperTypeStrings = new String[]{
                StringDecoder.decode(encodedStrings[25]),
                StringDecoder.decode(encodedStrings[40]),
        };
        // refreshFields selects one of these two items by the stored paperType text, and
        // readFields stores the selected item's text.
        paperTypeCombo = new JComboBox(paperTypeStrings);
        manualFeedConstraints.gridx = 1;
        manualFeedConstraints.gridy = 0;
        manualFeedConstraints.gridwidth = 1;
        manualFeedConstraints.gridheight = 1;
        manualFeedConstraints.fill = GridBagConstraints.NONE;
        manualFeedConstraints.weightx = 0.0;
        manualFeedConstraints.weighty = 0.0;
        manualFeedConstraints.anchor = GridBagConstraints.WEST;
        manualFeedConstraints.insets = new Insets(0, 10, 0, 0);
        manualFeedLayout.setConstraints(paperTypeCombo, manualFeedConstraints);
        manualFeedPanel.add(paperTypeCombo);

        JLabel manualFeedLabel = new JLabel(StringDecoder.decode(encodedStrings[16]));
        manualFeedConstraints.gridx = 2;
        manualFeedConstraints.gridy = 0;
        manualFeedConstraints.gridwidth = 1;
        manualFeedConstraints.gridheight = 1;
        manualFeedConstraints.fill = GridBagConstraints.HORIZONTAL;
        manualFeedConstraints.weightx = 1.0;
        manualFeedConstraints.weighty = 1.0;
        manualFeedConstraints.anchor = GridBagConstraints.NORTH;
        manualFeedConstraints.insets = new Insets(0, 10, 0, 0);
        manualFeedLayout.setConstraints(manualFeedLabel, manualFeedConstraints);
        manualFeedPanel.add(manualFeedLabel);

        // add manual feed panel to the control tab
        controlConstraints.gridx = 2;
        controlConstraints.gridy = 4;
        controlConstraints.gridwidth = 1;
        controlConstraints.gridheight = 1;
        controlConstraints.fill = GridBagConstraints.NONE;
        controlConstraints.weightx = 0.0;
        controlConstraints.weighty = 0.0;
        controlConstraints.anchor = GridBagConstraints.NORTHWEST;
        controlConstraints.insets = new Insets(10, 22, 0, 0);
        controlLayout.setConstraints(manualFeedPanel, controlConstraints);
        controlTab.add(manualFeedPanel);

        // invert check box
        invertCheck = new JCheckBox(StringDecoder.decode(encodedStrings[41]));
        controlConstraints.gridx = 2;
        controlConstraints.gridy = 3;
        controlConstraints.gridwidth = 1;
        controlConstraints.gridheight = 1;
        controlConstraints.fill = GridBagConstraints.HORIZONTAL;
        controlConstraints.weightx = 1.0;
        controlConstraints.weighty = 0.0;
        controlConstraints.anchor = GridBagConstraints.NORTH;
        controlConstraints.insets = new Insets(10, 20, 0, 0);
        controlLayout.setConstraints(invertCheck, controlConstraints);
        controlTab.add(invertCheck);

        // add control tab
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[27]), controlTab);

        // Tabs go in row 0 and the button panel in row 1 of the content pane; only the button
        // panel fills horizontally.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        layout.setConstraints(tabbedPane, constraints);
        content.add(tabbedPane);

        //
        // button panel
        //
        JPanel buttonPanel = new JPanel();
        // okButton, revertButton, previewButton and printButton take columns 0 to 3 in that order,
        // each with 7 pixels of inset on both sides.
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);

        // ok
        JButton okButton = new JButton(StringDecoder.decode(encodedStrings[35]));
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(okButton, buttonConstraints);
        buttonPanel.add(okButton);

        // revert
        JButton revertButton = new JButton(StringDecoder.decode(encodedStrings[20]));
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(revertButton, buttonConstraints);
        buttonPanel.add(revertButton);

        // preview
        JButton previewButton = new JButton(StringDecoder.decode(encodedStrings[42]));
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(previewButton, buttonConstraints);
        buttonPanel.add(previewButton);

        // print
        JButton printButton = new JButton(StringDecoder.decode(encodedStrings[36]));
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(printButton, buttonConstraints);
        buttonPanel.add(printButton);

        // add button panel
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTH;
        layout.setConstraints(buttonPanel, constraints);
        content.add(buttonPanel);

        // add button listeners
        previewButton.addActionListener(new PreviewListener(this));
        // Each listener is built with this instance.
        printButton.addActionListener(new PrintListener(this));
        revertButton.addActionListener(new RevertListener(this));
        okButton.addActionListener(new OkListener(this));

        // validators
        scalePercentField.setInputVerifier(new RangeInputVerifier(1, 100));

        // Runs last because it touches every widget created above, filling them from the fields
        // the constructor loaded.
        refreshFields();

        return content;
    }

    /**
     * Copies the in-memory settings into the widgets: paper index, page size and the derived right
     * and bottom margins divided by 72, orientation, scale mode with its counts, and the three
     * control tab values. Every widget must already exist, so it runs only after buildContentPane.
     */
    private void refreshFields() {
        if (null == paperIndex || paperIndex.length() == 0)
            paperIndex = "";
        // The stored index is parsed and used directly as the combo index, so it must lie within
        // the combo's range; setSelectedIndex throws for any other value except -1.
        int index = Integer.parseInt(paperIndex);
        paperSizeCombo.setSelectedIndex(index);

        // Worked example: sheetWidth 612, leftMargin 72 and pageWidth 468 give a width of 6.5 and
        // a right margin of (612 - 72 - 468) / 72 = 1; sheetHeight 792, topMargin 72 and
        // pageHeight 648 give a height of 9 and a bottom margin of 1.
        double drawableWidth = pageWidth / 72.0;
        double drawableHeight = pageHeight / 72.0;
        // The right margin is 0 when sheetWidth is 0; the bottom margin is derived in every case.
        double rightMargin = (sheetWidth == 0.0) ? 0.0 : (sheetWidth - leftMargin - pageWidth) / 72.0;
        double bottomMargin = (sheetHeight - topMargin - pageHeight) / 72.0;
        // At most two and at least zero fraction digits, with the default locale's symbols: 6.5
        // shows as 6.5, 1.0 as 1 and 1.23456 as 1.23.
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        String sWidth = format.format(drawableWidth);
        String sHeight = format.format(drawableHeight);
        String sRightMargin = format.format(rightMargin);
        String sBottomMargin = format.format(bottomMargin);

        widthField.setText(sWidth);
        heightField.setText(sHeight);
        rightMarginField.setText(sRightMargin);
        bottomMarginField.setText(sBottomMargin);

        // Landscape is shown when the stored sheet is wider than tall, because readFields stores
        // swapped dimensions for landscape; with FilterToolBar.debugFlag set, portrait is shown
        // instead.
        if (sheetWidth > sheetHeight) {
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);
            if (FilterToolBar.debugFlag) {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }

        // Percent mode is recognised by the same StringDecoder.decode form that readFields writes;
        // any other scaleMode selects the fit radio.
        boolean isPercent = scaleMode.equals(StringDecoder.decode(encodedStrings[49]));
        scalePercentRadio.setSelected(isPercent);
        fitRadio.setSelected(!isPercent);
        scalePercentField.setText(Integer.toString(scalePercent));

        // Fit by height is recognised by the table entry readFields stores for it as it stands;
        // that shows the height count with unit index 1, any other mode shows the width count with
        // index 0, and debugFlag forces the width view.
        if (scaleMode.equals(encodedStrings[55])) {
            fitPagesField.setText(Integer.toString(fitHeight));
            fitUnitCombo.setSelectedIndex(1);
            if (FilterToolBar.debugFlag) {
                fitPagesField.setText(Integer.toString(fitWidth));
                fitUnitCombo.setSelectedIndex(0);
            }
        } else {
            fitPagesField.setText(Integer.toString(fitWidth));
            fitUnitCombo.setSelectedIndex(0);
        }

        // setSelectedItem leaves the paper type combo unchanged when paperType is not one of its
        // items.
        centeredCheck.setSelected(centered);
        paperTypeCombo.setSelectedItem(paperType);
        invertCheck.setSelected(invertOrder);
    }

    /**
     * Reads every widget into the in-memory fields and returns 0, or -1 when any number fails to
     * parse. Each step has its own catch, so an unexpected exception is only shown through
     * logMessage and does not change the result. The in-memory fields are updated either way; only
     * the Settings write is skipped on -1.
     */
    private int readFields() {
        int result = 0;
        // index stays 0 if reading the combo throws, and it is the value later stored as the paper
        // index.
        int index = 0;
        try {
            index = paperSizeCombo.getSelectedIndex();
            // With an empty paper list the sheet size keeps its previous values; a selected index
            // of -1 makes get throw, which is reported and likewise keeps the previous size.
            if (paperSizes.size() > 0) {
                PaperSize paperSize = paperSizes.get(index);
                sheetWidth = paperSize.getWidth();
                sheetHeight = paperSize.getHeight();
            }
        } catch (Exception ex) {
            String exTitle = encodedStrings[61];
            String exMessage = encodedStrings[52] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
            logMessage(exTitle, exMessage);
        }

        try {
            // Landscape swaps the sheet dimensions just taken from the paper, so 612 by 792
            // becomes 792 by 612, and sets unit index 0 (1 with debugFlag); portrait, or a sheet
            // width of 0, sets unit index 1.
            if (landscapeRadio.isSelected() && sheetWidth > 0.0) {
                double width = sheetWidth;
                sheetWidth = sheetHeight;
                sheetHeight = width;
                setUnitIndex(0);
                if (FilterToolBar.debugFlag) {
                    setUnitIndex(1);
                }
            } else {
                setUnitIndex(1);
            }
        } catch (Exception ex) {
            String exTitle = encodedStrings[61];
            String exMessage = encodedStrings[50] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
            logMessage(exTitle, exMessage);
        }

        // All four default to 0.0; they are parsed in the order width, right, height, bottom, so
        // when one fails, the later ones stay 0.0 while the earlier ones keep their parsed values.
        double drawableWidth = 0.0;
        double rightMargin = 0.0;
        double drawableHeight = 0.0;
        double bottomMargin = 0.0;
        try {
            String sWidth = widthField.getText();
            String sRight = rightMarginField.getText();
            String sHeight = heightField.getText();
            String sBottom = bottomMarginField.getText();

            try {
                drawableWidth = Double.parseDouble(sWidth);
                rightMargin = Double.parseDouble(sRight);
                drawableHeight = Double.parseDouble(sHeight);
                bottomMargin = Double.parseDouble(sBottom);
            } catch (NumberFormatException nfe) {
                Log.warn(StringDecoder.decode(encodedStrings[51]));
                result = -1;
            }
        } catch (Exception ex) {
            String exTitle = encodedStrings[61];
            String exMessage = encodedStrings[54] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
            logMessage(exTitle, exMessage);
        }

        // Inverse of refreshFields: page size is the field value times 72, and the left margin is
        // what the sheet width leaves after page width and right margin, the top margin likewise
        // from height and bottom. Example: sheetWidth 612, width 6.5 and right margin 1 give
        // pageWidth 468 and leftMargin 612 - 468 - 72 = 72.
        try {
            final int mult = 72;
            pageWidth = mult * drawableWidth;
            pageHeight = mult * drawableHeight;
            // The left margin is 0 when no sheet width is known, which matches the zero right
            // margin refreshFields shows in that case.
            leftMargin = (sheetWidth <= 0.0) ? 0.0 : sheetWidth - mult * drawableWidth - mult * rightMargin;
            topMargin = sheetHeight - mult * drawableHeight - mult * bottomMargin;
        } catch (Exception ex) {
            String exTitle = encodedStrings[61];
            String exMessage = encodedStrings[53] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
            logMessage(exTitle, exMessage);
        }

        // Only the value of the selected mode is parsed; the other counts keep their previous
        // values and are stored unchanged.
        if (scalePercentRadio.isSelected()) {
            try {
                scaleMode = StringDecoder.decode(encodedStrings[49]);
                String sPercent = scalePercentField.getText();
                try {
                    scalePercent = Integer.parseInt(sPercent);
                } catch (NumberFormatException nfe) {
                    Log.warn(StringDecoder.decode(encodedStrings[48]));
                    result = -1;
                }
            } catch (Exception ex) {
                String exTitle = encodedStrings[61];
                String exMessage = encodedStrings[60] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
                logMessage(exTitle, exMessage);
            }
        } else {
            String sFitPages = fitPagesField.getText();
            // Unit index 0 stores the count in fitWidth under one mode string; any other index
            // stores it in fitHeight under the string refreshFields checks for.
            if (fitUnitCombo.getSelectedIndex() == 0) {
                try {
                    scaleMode = encodedStrings[62];
                    try {
                        fitWidth = Integer.parseInt(sFitPages);
                    } catch (NumberFormatException nfe) {
                        Log.warn(StringDecoder.decode(encodedStrings[56]));
                        result = -1;
                    }
                } catch (Exception ex) {
                    String exTitle = encodedStrings[61];
                    String exMessage = encodedStrings[59] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
                    logMessage(exTitle, exMessage);
                }
            } else {
                try {
                    scaleMode = encodedStrings[55];
                    try {
                        fitHeight = Integer.parseInt(sFitPages);
                    } catch (NumberFormatException nfe) {
                        Log.warn(StringDecoder.decode(encodedStrings[47]));
                        result = -1;
                    }
                } catch (Exception ex) {
                    String exTitle = encodedStrings[61];
                    String exMessage = encodedStrings[46] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
                    logMessage(exTitle, exMessage);
                }
            }
        }

        centered = centeredCheck.isSelected();
        try {
            // The cast holds because the combo was built from a String array.
            paperType = (String) paperTypeCombo.getSelectedItem();
            invertOrder = invertCheck.isSelected();
        } catch (Exception ex) {
            String exTitle = encodedStrings[61];
            String exMessage = encodedStrings[57] + ex.getClass().getName() + encodedStrings[58] + ex.getMessage();
            logMessage(exTitle, exMessage);
        }

        // only store the settings if all values could be parsed
        if (result == 0) {
            // Each key written here is the one loadSettings reads the same value from, so keys
            // must change in pairs. The paper index stored is the combo index read at the top, not
            // the paperIndex field.
            Settings.setSetting(encodedStrings[10], scaleMode);
            Settings.setSetting(encodedStrings[5], Integer.toString(scalePercent));
            Settings.setSetting(encodedStrings[13], Integer.toString(fitWidth));
            Settings.setSetting(encodedStrings[12], Integer.toString(fitHeight));
            Settings.setSetting(encodedStrings[4], (centered ? "" : ""));
            Settings.setSetting(encodedStrings[8], paperType);
            Settings.setSetting(encodedStrings[14], (invertOrder ? "" : ""));
            Settings.setSetting(encodedStrings[15], Double.toString(sheetWidth));
            Settings.setSetting(encodedStrings[9], Double.toString(sheetHeight));
            Settings.setSetting(encodedStrings[1], Double.toString(pageWidth));
            Settings.setSetting(encodedStrings[11], Double.toString(pageHeight));
            Settings.setSetting(encodedStrings[6], Double.toString(leftMargin));
            Settings.setSetting(encodedStrings[7], Double.toString(topMargin));
            Settings.setSetting(encodedStrings[2], Integer.toString(unitIndex));
            Settings.setSetting(encodedStrings[3], Integer.toString(index));
        }

        // 0 lets the callers go on to close, preview or print; -1 makes them do nothing further.
        return result;
    }

    /**
     * Hides the window only when readFields succeeds, so a parse error keeps the dialog open for
     * correction.
     */
    private void applyAndClose() {
        if (readFields() == 0) {
            hideDialog();
            // A view panel that exists and is visible is reset with 0, refreshed, applied and
            // shown again so that it reflects the new settings.
            if (null != MainFrame.viewPanel && MainFrame.viewPanel.isVisible()) {
                MainFrame.viewPanel.reset(0);
                MainFrame.viewPanel.refresh();
                MainFrame.viewPanel.apply();
                MainFrame.viewPanel.setVisible(true);
            }
        }
    }

    /**
     * Copies every setting except unitIndex from the snapshot taken at the end of showDialog, then
     * hides the window. Neither Settings nor the widgets are touched, and the next showDialog
     * reloads the fields from Settings.
     */
    private void revertToSaved() {
        pageWidth = cachedPageSetupDialog.getPageWidth();
        pageHeight = cachedPageSetupDialog.getPageHeight();
        topMargin = cachedPageSetupDialog.getTopMargin();
        leftMargin = cachedPageSetupDialog.getLeftMargin();
        sheetWidth = cachedPageSetupDialog.getSheetWidth();
        sheetHeight = cachedPageSetupDialog.getSheetHeight();
        paperIndex = cachedPageSetupDialog.getPaperIndex();

        scaleMode = cachedPageSetupDialog.getScaleMode();
        scalePercent = cachedPageSetupDialog.getScalePercent();
        fitWidth = cachedPageSetupDialog.getFitWidth();
        fitHeight = cachedPageSetupDialog.getFitHeight();

        paperType = cachedPageSetupDialog.getPaperType();
        invertOrder = cachedPageSetupDialog.isInvertOrder();
        centered = cachedPageSetupDialog.isCentered();

        hideDialog();
    }

    /**
     * After a successful read, a visible view panel is rebuilt in the same order as in
     * applyAndClose and the method returns; the dialog stays visible in every case.
     */
    private void applyAndPreview() {
        if (readFields() == 0) {
            if (null != MainFrame.viewPanel && MainFrame.viewPanel.isVisible()) {
                MainFrame.viewPanel.reset(0);
                MainFrame.viewPanel.refresh();
                MainFrame.viewPanel.apply();
                MainFrame.viewPanel.setVisible(true);
                if (!FilterToolBar.debugFlag) {
                    return;
                }
            }
            // Reached when no view panel is visible, or after the panel rebuild when debugFlag is
            // set.
            MainFrame.getInstance().refreshAll();
        }
    }

    /**
     * Prints through PrintService only when every field parsed and Settings were written; the
     * dialog stays open afterwards.
     */
    private void applyAndPrint() {
        if (readFields() == 0) {
            PrintService.print();
        }
    }

    /**
     * Reloads the shared paper list and then every setting from Settings. Each numeric setting
     * must be present and parsable: a missing or malformed one makes parseDouble or parseInt throw
     * out of the constructor or showDialog.
     */
    private void loadSettings() {
        paperSizes = loadPaperSizes();

        // Kept as text; refreshFields parses it when it selects the combo entry.
        paperIndex = Settings.getSetting(encodedStrings[3]);
        sheetWidth = Double.parseDouble(Settings.getSetting(encodedStrings[15]));
        sheetHeight = Double.parseDouble(Settings.getSetting(encodedStrings[9]));
        pageWidth = Double.parseDouble(Settings.getSetting(encodedStrings[1]));
        pageHeight = Double.parseDouble(Settings.getSetting(encodedStrings[11]));
        leftMargin = Double.parseDouble(Settings.getSetting(encodedStrings[6]));
        topMargin = Double.parseDouble(Settings.getSetting(encodedStrings[7]));

        scaleMode = Settings.getSetting(encodedStrings[10]);
        scalePercent = Integer.parseInt(Settings.getSetting(encodedStrings[5]));
        fitWidth = Integer.parseInt(Settings.getSetting(encodedStrings[13]));
        fitHeight = Integer.parseInt(Settings.getSetting(encodedStrings[12]));

        paperType = Settings.getSetting(encodedStrings[8]);
        // Both booleans are read by comparing the stored text with a literal, and readFields
        // writes them through a conditional using literals written the same way.
        invertOrder = Settings.getSetting(encodedStrings[14]).equals("");
        centered = Settings.getSetting(encodedStrings[4]).equals("");
        // Read last, after the values readFields stores next to it.
        unitIndex = Integer.parseInt(Settings.getSetting(encodedStrings[2]));
    }

    /**
     * Joins a prefix, the type, a separator and the text and shows the result through
     * MainFrame.showMessage; it is static so that the static loadPaperSizes can report through it.
     */
    private static void logMessage(String type, String text) {
        String method = encodedStrings[45];
        String message = method + type + encodedStrings[44] + text;
        MainFrame.showMessage(message);
    }

    // static access to the button actions
    static void invokeApplyAndClose(PageSetupDialog pageSetupDialog) {
        // These static entry points give other classes in the package access to the private
        // actions; each one only forwards to the instance it is given.
        pageSetupDialog.applyAndClose();
    }

    static void invokeRevertToSaved(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.revertToSaved();
    }

    static void invokeApplyAndPreview(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.applyAndPreview();
    }

    static void invokeApplyAndPrint(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.applyAndPrint();
    }

    /**
     * Turns a char array into a string by XOR-ing each char with one of five fixed keys, chosen by
     * its position modulo 5. The array passed in is changed in place, and the result is interned,
     * so equal results share one String instance.
     */
    private static String decodeString(char[] chars) {
        int offset = 0;
        while (offset < chars.length) {
            char currentChar = chars[offset];
            int key;
            // Offsets 0, 5 and 10 use the first key; offset 7 uses the third, since 7 % 5 = 2.
            switch (offset % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 49;
                    break;
            }
            // XOR with the same key again would give the original char back; the cast keeps the
            // 16-bit char range.
            chars[offset] = (char) (currentChar ^ key);
            offset++;
        }
        // The interned string lets the table entries be compared by identity as well as by equals.
        return new String(chars).intern();
    }

    /**
     * Returns the chars of s; only a one-char array is altered, its single char XOR-ed with 49,
     * while arrays of length 0 or of two and more come back unchanged.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int k;
        char[] ac;
        // Length two or more returns at once, so the code after this branch handles only lengths 0
        // and 1.
        if (chars.length < 2) {
            ac = chars;
            k = chars.length;
        } else {
            return chars;
        }
        if (k == 0) {
            return chars;
        }
        // Reached only for a single char; ac refers to the same array as chars, so the XOR shows
        // up in the returned array.
        ac[0] ^= 49;
        return chars;
    }
}
