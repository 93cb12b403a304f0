/*
 * Builds a pane that shows a ListTable in a scroll pane below a white toolbar with two buttons,
 * which get ClearAllAction and InvertSelectionAction bound to this panel. build() must run first,
 * because table, scrollPane and container stay null until it does, and refresh(), update(),
 * getComponent() and getTable() use them. refresh() reloads the table, while update() and
 * onEvent() pass new locale settings on to it. labels is a public static array of twelve localized
 * strings, filled once when the class loads.
 */
package com.brabeza.licensing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Item;
import com.brabeza.LocaleSettings;

public class ListPanel
implements Pane,
Refreshable {

   ListTable table = null;
   JScrollPane scrollPane = null;
   Box container = null;
   /**
    * Public and static, so every panel and any outside code share and can replace the same array.
    */
   public static String[] labels;
   /**
    * Index 0 captions the button wired to ClearAllAction and index 1 the one wired to
    * InvertSelectionAction.
    */
   private static final String[] buttonLabels = {decode(unmask("")), decode(unmask(""))};


   static {
      labels = new String[]{Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask(""))),
            Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask(""))),
            Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask(""))),
            Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask(""))),
            Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask(""))),
            Messages.getString(decode(unmask(""))), Messages.getString(decode(unmask("")))};
   }


   /**
    * Each call replaces container and table, so a component returned earlier by getComponent() is
    * no longer the one refresh() updates.
    */
   public void build() {
      this.container = Box.createVerticalBox();
      this.table = new ListTable();
      this.table.initialize();
      this.scrollPane = new JScrollPane(this.table);
      // Every child of the vertical box uses left alignment, because BoxLayout offsets children
      // whose X alignments differ.
      this.scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
      JPanel toolbar = this.createToolbar();
      this.container.add(toolbar);
      this.scrollPane.setBorder(BorderFactory.createEmptyBorder());
      this.container.add(this.scrollPane);
   }


   private JPanel createToolbar() {
      // ToolbarPanel receives this panel.
      JPanel toolbar = new ToolbarPanel(this);
      toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
      toolbar.setOpaque(true);
      toolbar.setBackground(Color.WHITE);
      Box buttons = Box.createHorizontalBox();
      buttons.add(Box.createHorizontalStrut(15));
      JButton clearAllButton = new JButton(buttonLabels[0]);
      clearAllButton.addActionListener(new ClearAllAction(this));
      buttons.add(clearAllButton);
      buttons.add(Box.createHorizontalStrut(15));
      JButton invertSelectionButton = new JButton(buttonLabels[1]);
      invertSelectionButton.addActionListener(new InvertSelectionAction(this));
      buttons.add(invertSelectionButton);
      // Trailing glue takes up the spare width, so the buttons stay on the left.
      buttons.add(Box.createHorizontalGlue());
      toolbar.add(buttons);
      toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
      return toolbar;
   }


   public void refresh() {
      this.table.reload();
   }


   public void update(LocaleSettings newSettings) {
      this.table.applySettings(newSettings);
   }


   public JComponent getComponent() {
      return this.container;
   }


   public int getKind() {
      // Returns the same constant regardless of state.
      return 4;
   }


   public ListTable getTable() {
      return this.table;
   }


   /**
    * Delegates to update(), so locale events and direct updates have the same effect on the table.
    */
   public void onEvent(LocaleSettings newSettings) throws OutOfMemoryError, Exception {
      this.update(newSettings);
   }


   /**
    * Node events are ignored by this pane.
    */
   public void onNode(Item node) {}


   // Restores the single-character masking applied to short constants.
   private static char[] unmask(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         // Same scheme as in DateInputDialog but with 0x31, so strings must be decoded with this
         // class's own keys.
         chars[0] ^= 0x31;
      }
      return chars;
   }


   // Restores a masked string constant with a rolling five-value key.
   private static String decode(char[] chars) {
      for (int n = 0; n < chars.length; n++) {
         int key;
         switch (n % 5) {
            case 0:
               key = 79;
               break;
            case 1:
               key = 33;
               break;
            case 2:
               key = 15;
               break;
            case 3:
               key = 39;
               break;
            default:
               key = 49;
               break;
         }
         chars[n] = (char) (chars[n] ^ key);
      }
      return new String(chars).intern();
   }

}
