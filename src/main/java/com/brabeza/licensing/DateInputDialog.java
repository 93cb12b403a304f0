/*
 * Shows one shared modal dialog that asks for either a date or an amount, and keeps the outcome in
 * static fields for the caller to read afterwards. show() creates the dialog on first use, records
 * the mode, centres it on the owner frame and calls rebuild(). rebuild() recreates the label, text
 * field and OK/Cancel buttons for that mode and makes the dialog visible, which blocks because the
 * dialog is modal. actionPerformed() stores the text and parsed date and hides the dialog, so
 * getResult(), getEnteredText() and getSelectedDate() give the answer once show() returns.
 */
package com.brabeza.licensing;

import com.brabeza.spv.MainFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog
extends JDialog
implements ActionListener {

   /**
    * Created lazily by show(); rebuild() and createButton() dereference it, so show() must run
    * before either is called.
    */
   private static DateInputDialog instance = null;
   private static SortKey mode;
   private static JTextField inputField;
   private static String enteredText = "";
   private static SimpleDateFormat dateFormat;
   private static Date selectedDate;
   private static final String cancelLabel;
   private static final String okLabel;
   /**
    * 1 after OK and 2 after Cancel, starting at 2; it is not reset between showings, so it keeps
    * the previous value until a button sets it again.
    */
   private static int result;
   private static final String[] strings = {decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask(""))};


   static {
      mode = SortKey.DATE;
      selectedDate = null;
      cancelLabel = Messages.getString(decode(unmask("")));
      okLabel = Messages.getString(decode(unmask("")));
      result = 2;
   }


   public DateInputDialog(Frame owner) {
      // The title is left empty here because rebuild() sets it for each mode.
      super(owner, "", true);
   }


   public static void show(Component parent, SortKey dialogMode) {
      Frame frame = JOptionPane.getFrameForComponent(parent);
      if (null == instance) {
         instance = new DateInputDialog(frame);
      }
      mode = dialogMode;
      instance.setLocationRelativeTo(frame);
      DateInputDialog.rebuild();
   }


   public static void rebuild() {
      // rebuild() runs on every show(), so the old components are removed first; without this each
      // showing would add a second set of fields and buttons.
      instance.getContentPane().removeAll();
      instance.setModal(true);
      JPanel buttonsPanel = new JPanel();
      buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
      buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
      buttonsPanel.add(Box.createHorizontalGlue());
      JButton okButton = createButton(okLabel);
      JButton cancelButton = createButton(cancelLabel);
      buttonsPanel.add(okButton);
      buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonsPanel.add(cancelButton);
      // A fresh field is made each time, so the dialog opens empty while enteredText still holds
      // the text from the last OK.
      inputField = new JTextField(10);
      inputField.setMaximumSize(new Dimension(60, 18));
      // Cleared so that a date from an earlier showing is not reported after Cancel.
      selectedDate = null;
      JLabel inputLabel = new JLabel();
      switch (mode) {
         case DATE: {
            instance.setTitle(Messages.getString(strings[0]));
            // The pattern is shown in upper case as a hint, so for example "dd.MM.yyyy" appears as
            // "DD.MM.YYYY".
            dateFormat = DateFormats.getDateFormat();
            String format = dateFormat.toPattern();
            format = format.toUpperCase();
            inputLabel.setText(Messages.getString(strings[1]) + strings[7] + format + strings[5]);
            if (!FilterToolBar.debugFlag) {
               break;
            }
         }
         case AMOUNT: {
            instance.setTitle(Messages.getString(strings[4]));
            inputField.setInputVerifier(new AmountVerifier());
            NumberFormat numberFormat = MainFrame.getInstance().getNumberFormat();
            String symbol = "";
            if (null != numberFormat) {
               // Formats 1.0 and keeps the first character, so a format that yields "$1.00" puts
               // "$" in the label; with no number format the symbol stays empty.
               symbol = numberFormat.format(1.0D);
               symbol = symbol.substring(0, 1);
            }

            inputLabel.setText(Messages.getString(strings[6]) + strings[7] + symbol + strings[5]);
            break;
         }
         default: {
            break;
         }
      }
      Font baseFont = inputLabel.getFont();
      // The label font keeps its family and is two points larger, for example 12 becomes 14.
      Font labelFont = new Font(baseFont.getName(), Font.PLAIN, baseFont.getSize() + 2);
      inputLabel.setFont(labelFont);
      FormPanel inputPanel = new FormPanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
      inputPanel.add(inputLabel);
      inputPanel.addFiller(Box.createHorizontalGlue());
      inputPanel.add(inputField);
      instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
      instance.getContentPane().add(inputPanel, strings[3]);
      instance.getContentPane().add(buttonsPanel, strings[2]);
      instance.setSize(200, 90);
      instance.setResizable(false);
      // Pressing Enter in the field triggers OK.
      instance.getRootPane().setDefaultButton(okButton);
      // The call blocks here until actionPerformed hides the dialog.
      instance.setVisible(true);
   }


   private static JButton createButton(String label) {
      JButton button = new JButton(label);
      // The label doubles as the action command, and actionPerformed identifies the button by
      // comparing it with okLabel and cancelLabel.
      button.setActionCommand(label);
      button.addActionListener(instance);
      return button;
   }


   public void actionPerformed(ActionEvent e) {
      boolean debug = FilterToolBar.debugFlag;
      String command = e.getActionCommand();
      if (command.equals(cancelLabel)) {
         result = 2;
         this.setVisible(false);
         if (!debug) {
            return;
         }
      }
      if (command.equals(okLabel)) {
         // The raw text is kept for every mode before any parsing happens.
         enteredText = inputField.getText();
         switch (mode) {
            case DATE: {
               // Unparsable text gives a null date while result is still 1, so callers must check
               // getSelectedDate() for null after OK.
               selectedDate = parseDate(enteredText);
               result = 1;
               this.setVisible(false);
               if (!debug) {
                  return;
               }
               break;
            }
            case AMOUNT: {
               // The amount text is not parsed here; control falls to the shared OK handling
               // below, which sets result to 1 and hides the dialog.
               break;
            }
            default: {
               // In any other mode OK does nothing and the dialog stays open.
               return;
            }
         }
         result = 1;
         this.setVisible(false);
      }
   }


   private static Date parseDate(String input) {
      Date date = null;
      try {
         // Uses the format chosen in rebuild's DATE case; DateFormat.parse(String) may stop before
         // the end of the text, so trailing characters after a valid date are ignored.
         date = dateFormat.parse(input);
      }
      catch (ParseException parseException) {
         // unparsable input yields no date
      }
      return date;
   }


   public static int getResult() {
      return result;
   }


   public static String getEnteredText() {
      return enteredText;
   }


   public static Date getSelectedDate() {
      return selectedDate;
   }


   // Restores the single-character masking applied to short constants.
   private static char[] unmask(String text) {
      char[] chars = text.toCharArray();
      // Only single-character text gets this extra XOR before decode() runs.
      if (chars.length == 1) {
         chars[0] ^= 0xa;
      }
      return chars;
   }


   // Restores a masked string constant with a rolling five-value key.
   private static String decode(char[] chars) {
      for (int n = 0; n < chars.length; n++) {
         int key;
         // The key depends on the position modulo 5, so positions 0, 5 and 10 all use 96; XOR with
         // the same key twice gives back the input.
         switch (n % 5) {
            case 0:
               key = 96;
               break;
            case 1:
               key = 93;
               break;
            case 2:
               key = 56;
               break;
            case 3:
               key = 84;
               break;
            default:
               key = 10;
               break;
         }
         chars[n] = (char) (chars[n] ^ key);
      }
      return new String(chars).intern();
   }

}
