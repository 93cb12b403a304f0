/*
 * Provides one shared modal dialog, owned by the main frame, where the user picks an icon from a
 * combo box and types a comment for an Item, either for a new Annotation or to edit or delete an
 * existing one. show creates the instance on first use, loads the target and annotation, resets
 * result to 2 and blocks until the dialog is hidden. The buttons set result to 1, 2 or 3 and hide
 * the dialog, after which callers read the selected icon name, comment and annotation id through
 * the static getters. The combo box, comment area and icon array are static and shared with
 * getIcon, which builds them lazily when needed.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.MainFrame;
import com.brabeza.spv.StringDecoder;

import com.brabeza.Item;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class IconPickerDialog extends JDialog
        implements ActionListener {
    private static IconPickerDialog instance;
    private static JPanel mainPanel = null;
    private static JComboBox iconCombo = null;

    private static JTextArea commentArea = null;
    /**
     * Outcome of the last showing: 1 for OK, 3 for delete and 2 for cancel. Because show resets it
     * to 2 before every showing, closing the window without pressing a button also reads as
     * cancel.
     */
    public static int result = 2;

    /**
     * Icon file names, which are also the combo box items; loadIcons fills icons so that position
     * i here matches icons[i].
     */
    private static final String[] iconNames;

    private static ImageIcon[] icons = null;
    private Item target;
    private Annotation annotation;
    private JButton deleteButton;

    /**
     * Entries by use: 0 and 1 are the titles for a new and an existing annotation, 2 to 4 the
     * cancel, delete and OK labels, 5 and 8 the field labels, and 6, 7 and 9 the content pane
     * constraints.
     */
    private static final String[] texts = {unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")), unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars(""))};

    static {
        iconNames = new String[]{unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")), unmask(prepareChars("")),
                unmask(prepareChars(""))};
    }

    public IconPickerDialog()
            throws HeadlessException {
        super(MainFrame.getInstance());

        setModal(true);
        setResizable(false);

        buildContent();

        // buildContent already placed mainPanel under texts[7], so this second add under texts[9]
        // decides where the panel finally sits before pack.
        getContentPane().add(mainPanel, texts[9]);
        pack();
        // Only the width grows after pack, so a packed 400 by 300 dialog becomes 425 by 300.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // Hiding rather than disposing lets show reuse the one cached instance.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Creates a fresh mainPanel on every call but reuses the static combo box and comment area
     * when they already exist, so any state left in them carries over.
     */
    private void buildContent() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconLabel = new JLabel(StringDecoder.decode(texts[5]));
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // getIcon may already have built the combo, so it is only created here while still null.
        if (iconCombo == null) {
            initIconCombo();
        }
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(iconPanel);
        mainPanel.add(Box.createVerticalStrut(10));

        if (commentArea == null) {
            commentArea = new JTextArea(5, 40);
        }
        JLabel commentLabel = new JLabel(StringDecoder.decode(texts[8]));
        commentLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane commentScroll = new JScrollPane(commentArea);
        commentScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel commentPanel = new JPanel();
        commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.Y_AXIS));
        commentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        commentPanel.add(commentLabel);
        commentPanel.add(Box.createVerticalStrut(5));
        commentPanel.add(commentScroll);

        mainPanel.add(commentPanel);
        mainPanel.add(Box.createVerticalStrut(10));

        // actionPerformed tells the buttons apart by comparing the event's action command with
        // these same decoded labels.
        JButton cancelButton = ButtonFactory.createButton(StringDecoder.decode(texts[2]), this);
        JButton okButton = ButtonFactory.createButton(StringDecoder.decode(texts[4]), this);
        this.deleteButton = ButtonFactory.createButton(StringDecoder.decode(texts[3]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(this.deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(mainPanel, texts[7]);
        contentPane.add(buttonPanel, texts[6]);

        // Pressing Enter triggers OK through the root pane's default button.
        getRootPane().setDefaultButton(okButton);
    }

    private static void initIconCombo() {
        iconCombo = new JComboBox();

        Dimension d = new Dimension(50, 20);
        iconCombo.setSize(d);
        iconCombo.setPreferredSize(d);
        iconCombo.setMaximumSize(d);
        IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(d);
        renderer.setSize(d);
        renderer.setPreferredSize(d);
        iconCombo.setRenderer(renderer);

        // loadIcons adds items to iconCombo, so the combo must be assigned before this call.
        loadIcons();
    }

    private static void loadIcons() {
        String iconPath;
        boolean debug = FilterToolBar.debugFlag;
        iconPath = ButtonFactory.getBackupPath();

        // Each pass loads an ImageIcon from ButtonFactory.getBackupPath joined directly with the
        // name and adds the name to the combo. With the debug flag set, only the first name loads
        // and the later icon slots stay null.
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String name : iconNames) {
            icons[(i++)] = new ImageIcon(iconPath + name);
            iconCombo.addItem(name);
            if (debug) break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean debug = FilterToolBar.debugFlag;
        String cmd = e.getActionCommand();
        // With the debug flag set, the cancel and OK branches do not return and fall through to
        // the later checks. A command that matches no label leaves result unchanged but still
        // hides the dialog.
        if (cmd.equals(StringDecoder.decode(texts[2]))) {
            result = 2;
            if (!debug) {
                setVisible(false);
                return;
            }
        }

        if (cmd.equals(StringDecoder.decode(texts[4]))) {
            result = 1;
            if (!debug) {
                setVisible(false);
                return;
            }
        }

        if (cmd.equals(StringDecoder.decode(texts[3]))) {
            result = 3;
        }

        setVisible(false);
    }

    public static void show(Item item, Annotation annotation) {
        if (instance == null) {
            instance = new IconPickerDialog();
        }

        instance.setTarget(item);
        instance.setAnnotation(annotation);
        // Resetting to 2 here is what makes a plain window close count as cancel.
        result = 2;

        Frame owner = JOptionPane.getFrameForComponent(MainFrame.getInstance());

        instance.setLocationRelativeTo(owner);
        // For a modal dialog this call returns only after actionPerformed or a window close hides
        // it, so result is final when show returns.
        instance.setVisible(true);
    }

    private void setTarget(Item item) {
        this.target = item;
    }

    private void setAnnotation(Annotation annotation) {

        boolean debug = FilterToolBar.debugFlag;
        this.annotation = annotation;
        // An existing annotation selects the combo item equal to its icon name, loads its comment
        // and enables delete. When no item matches, the previous selection stays, and with the
        // debug flag set, only the first item is checked before falling through to the reset
        // below.
        setTitle(annotation == null ? StringDecoder.decode(texts[0]) : StringDecoder.decode(texts[1]));
        if (annotation != null) {
            for (int i = 0; i < iconCombo.getItemCount(); i++) {
                if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                if (debug)
                    break;
            }
            commentArea.setText(annotation.getComment());
            this.deleteButton.setEnabled(true);
            if (!debug) {
                return;
            }
        }

        // null annotation path: first icon, empty comment and no delete, since there is nothing to
        // remove.
        iconCombo.setSelectedIndex(0);
        commentArea.setText("");
        this.deleteButton.setEnabled(false);
    }

    public static long getAnnotationId() {
        // show must have run at least once, otherwise instance is null; a dialog opened for a new
        // annotation returns 0.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedIconName() {
        // Needs a selected item, because getSelectedItem returns null on an empty combo and
        // toString would then throw.
        return iconCombo.getSelectedItem().toString();
    }

    public static String getComment() {
        return commentArea.getText();
    }

    public static ImageIcon getIcon(String name) {
        boolean debug = FilterToolBar.debugFlag;
        // Builds the combo and icons on demand, so callers can fetch icons without ever opening
        // the dialog.
        if (icons == null) {
            initIconCombo();
        }
        int i = 0;
        for (String iconName : iconNames) {
            // Matching ignores case, so any casing of a listed name returns the icon at the same
            // index, and no match returns null.
            if (iconName.equalsIgnoreCase(name))
                return icons[i];
            i++;
            if (debug)
                break;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    // single-character entries only get their first char flipped
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of length 0 or of 2 and more come back untouched, while a one-character array
            // is XORed with 0x5b here and then with key 92 in unmask.
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x5b;
        return chars;
    }

    // XOR-unmasks the text table entries with a five-value key
    private static String unmask(char[] chars) {
        int length = chars.length;
        int idx = 0;
        while (length > idx) {
            int key;
            // The key repeats every five positions, for example position 6 gives 6 % 5 = 1 and
            // uses key 67.
            switch (idx % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
            idx++;
        }
        // Interning lets equal unmasked entries share one String instance.
        return new String(chars).intern();
    }

}
