/*
 * Shows a modal list of the ColumnKind labels not already in shown and reports the choice through
 * the static result and selectedColumn. Each call first resets both to their starting values. OK
 * with a row selected sets result to 1 and selectedColumn to that kind's field, while Cancel,
 * closing the window, or OK with nothing selected leaves the reset values in place.
 */
package com.brabeza.licensing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ColumnKind;

public class Transfer {
	public static int result = 2;
	public static int selectedColumn = 220;

	public static void showChooser(Window owner, List<String> shown) {
		result = 2;
		selectedColumn = 220;
		// choices is filled in step with labels, so a list index picks the matching kind.
		final Vector<ColumnKind> choices = new Vector<ColumnKind>();
		Vector<String> labels = new Vector<String>();
		for (ColumnKind kind : ColumnKind.values()) {
			if (!shown.contains(kind.getLabel())) {
				choices.add(kind);
				labels.add(kind.getLabel());
			}
		}
		final JList<String> list = new JList<String>(labels);
		// Because the dialog is application-modal, setVisible(true) blocks until a button hides
		// it, so the static results are set by the time showChooser returns.
		final JDialog dialog = new JDialog(owner, "Insert Column", Dialog.ModalityType.APPLICATION_MODAL);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			if (list.getSelectedIndex() >= 0) {
				result = 1;
				selectedColumn = choices.get(list.getSelectedIndex()).getField();
			}
			dialog.setVisible(false);
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dialog.setVisible(false));
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter triggers OK.
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		// Called after the modal wait ends, so the dialog's resources are released on every exit
		// path.
		dialog.dispose();
	}
}
