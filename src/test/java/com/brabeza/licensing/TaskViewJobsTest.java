/*
 * UI tests for task view actions. They cover single clicks that expand rows and record history,
 * double clicks that fill the details panel, and row action codes that show notes, set the date
 * range or open links. They also cover the Insert Column dialog, the reset action and the list
 * panel's selection buttons. The dialog is driven from the test thread by posting work to the
 * event dispatch thread and polling for its window.
 */
package com.brabeza.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.spv.MainFrame;

public class TaskViewJobsTest {

	/**
	 * Precondition: the id must exist, because the loop stops only on a match.
	 */
	private static int indexOf(int id) {
		for (int i = 0; ; i++) {
			if (AppContext.loader.getItem(i).getId() == id) {
				return i;
			}
		}
	}

	@Test
	public void clickOnANameExpandsTheItemAndRecordsIt() throws Exception {
		Fixture.open("");
		ColumnView table = MainFrame.viewPanel.table;
		// A click in column 1 leaves two rows; only a click in column 0, the name, expands the
		// first item to four rows.
		Fixture.click(table, 0, 1, 1);
		assertEquals(2, table.getRowCount());
		Fixture.click(table, 0, 0, 1);
		assertEquals(4, table.getRowCount());
		assertEquals("Sketches", table.getValueAt(1, 0));
		assertEquals("Review", table.getValueAt(2, 0));
		// The expanded item counts as loaded, and it becomes the first history entry, id 1.
		assertTrue(AppContext.isLoaded(AppContext.loader.getItem(0)));
		assertEquals(1, History.getInstance().getItems().getFirst().getId());
	}

	@Test
	public void doubleClicksShowDetailsNotesDatesAndLinks() throws Exception {
		MainFrame frame = Fixture.open("");
		// A double click on row 1 puts a DataTable in the details panel keyed by item 6, with its
		// name at cell (1, 1).
		Fixture.click(MainFrame.viewPanel.table, 1, 0, 2);
		JScrollPane pane = (JScrollPane) frame.getDetailsPanel().getComponent().getComponent(0);
		DataTable details = (DataTable) pane.getViewport().getView();
		assertEquals("6", details.getKey());
		assertEquals("Build phase", details.getValueAt(1, 1));

		// Action code 6 on the first item puts that item's note on the status line.
		RowActions.processRow(AppContext.loader, 0, 6, frame);
		assertEquals("Agree the layout with the client.", frame.getStatusText());

		// Action code 11 sets the range from day 11 to one second before day 12 and then throws
		// IllegalArgumentException; the range is checked inside the catch.
		try {
			RowActions.processRow(AppContext.loader, 0, 11, frame);
			fail("setPeriod stops on its hidden property key");
		}
		catch (IllegalArgumentException stop) {
			assertEquals(Fixture.day(11), DateRange.getStart());
			assertEquals(Fixture.day(12).getTime() - 1000, DateRange.getEnd().getTime());
		}
		try {
			// Action code 186 on item 3 must throw IllegalArgumentException, and its exact message
			// is asserted.
			RowActions.processRow(AppContext.loader, indexOf(3), 186, frame);
			fail("openUrl stops on its hidden property key");
		}
		catch (IllegalArgumentException stop) {
			assertEquals("key can't be empty", stop.getMessage());
		}
	}

	/**
	 * invokeLater opens the Insert Column dialog for header index 1 and keeps the test thread
	 * free; the thread then polls every 50 ms, up to about five seconds, for the titled dialog to
	 * show.
	 */
	private static void answerChooser(final String label) throws Exception {
		final TaskView view = MainFrame.viewPanel;
		SwingUtilities.invokeLater(() -> new InsertColumnAction(view, "Insert", 1).actionPerformed(null));
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog && "Insert Column".equals(((JDialog) window).getTitle())) {
					dialog = (JDialog) window;
				}
			}
		}
		final JDialog chooser = dialog;
		// Runs on the event thread. A null label clicks Cancel, found as the second child of the
		// default button's parent; otherwise the entry equal to the label is selected and OK is
		// clicked.
		SwingUtilities.invokeAndWait(() -> {
			JList<?> list = (JList<?>) ((JScrollPane) chooser.getContentPane().getComponent(0)).getViewport().getView();
			JButton ok = chooser.getRootPane().getDefaultButton();
			JButton cancel = (JButton) ok.getParent().getComponent(1);
			if (label == null) {
				cancel.doClick();
				return;
			}
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (label.equals(list.getModel().getElementAt(i))) {
					list.setSelectedIndex(i);
				}
			}
			ok.doClick();
		});
		// The empty invokeAndWait lets events queued by the button click finish before the
		// assertions read the columns.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static List<Integer> shownFields() {
		return MainFrame.viewPanel.getColumns();
	}

	@Test
	public void insertColumnAddsTheChosenFieldWhereTheHeaderWasClicked() throws Exception {
		Fixture.open("");
		List<Integer> before = new ArrayList<Integer>(shownFields());
		// Cancelling must leave both the columns and the modified flag unchanged.
		answerChooser(null);
		assertEquals(before, shownFields());
		assertFalse(MainFrame.viewPanel.isModified());

		// Choosing Notes inserts field 6 at position 1, where the header was clicked, and marks
		// the view modified.
		answerChooser("Notes");
		assertEquals(before.size() + 1, shownFields().size());
		assertEquals(Integer.valueOf(6), shownFields().get(1));
		assertTrue(MainFrame.viewPanel.isModified());
	}

	@Test
	public void insertColumnRefusesAFieldTheDocumentBlocks() throws Exception {
		// With blocked set to 6 on the document, choosing Notes changes nothing.
		Fixture.open("blocked=\"6\"");
		List<Integer> before = new ArrayList<Integer>(shownFields());
		answerChooser("Notes");
		assertEquals(before, shownFields());
	}

	@Test
	public void resetCollapsesAndClearsTheSelections() throws Exception {
		MainFrame frame = Fixture.open("");
		Fixture.click(MainFrame.viewPanel.table, 0, 0, 1);
		frame.getToolBar().getResourceCombo().setSelectedItem("Cara");
		// Action code 10 may throw; if it does, the range must end one second before day 2.
		try {
			RowActions.processRow(AppContext.loader, 0, 10, frame);
		}
		catch (IllegalArgumentException stop) {
			assertEquals(Fixture.day(2).getTime() - 1000, DateRange.getEnd().getTime());
		}
		// The expansion, the resource choice and the range together leave one row.
		assertEquals(1, MainFrame.viewPanel.table.getRowCount());

		// Reset must collapse the view to two rows, blank the resource combo and clear history. It
		// must also restore the range from day 1 to one second before day 19.
		AppContext.current().createResetAction("Reset").actionPerformed(null);
		assertEquals(2, MainFrame.viewPanel.table.getRowCount());
		assertEquals(0, frame.getToolBar().getResourceCombo().getSelectedIndex());
		assertTrue(History.getInstance().getItems().isEmpty());
		assertEquals(Fixture.day(1), DateRange.getStart());
		assertEquals(Fixture.day(19).getTime() - 1000, DateRange.getEnd().getTime());
	}

	@Test
	public void listButtonsClearAndInvertTheSelection() throws Exception {
		MainFrame frame = Fixture.open("");
		ListTable table = frame.getListPanel().getTable();
		// The buttons are found by position: component 1 of the toolbar's first box clears,
		// component 3 inverts.
		ToolbarPanel toolbar = (ToolbarPanel) frame.getListPanel().getComponent().getComponent(0);
		javax.swing.Box buttons = (javax.swing.Box) toolbar.getComponent(0);
		JButton clearAll = (JButton) buttons.getComponent(1);
		JButton invert = (JButton) buttons.getComponent(3);
		// With rows 0 and 2 selected out of eight, inverting leaves the other six selected.
		table.addRowSelectionInterval(0, 0);
		table.addRowSelectionInterval(2, 2);
		invert.doClick();
		assertEquals(List.of(1, 3, 4, 5, 6, 7), toList(table.getSelectedRows()));
		clearAll.doClick();
		assertEquals(0, table.getSelectedRowCount());
	}

	/**
	 * Boxes the row indexes into a list so they can be compared with List.equals.
	 */
	private static List<Integer> toList(int[] rows) {
		List<Integer> list = new ArrayList<Integer>();
		for (int row : rows) {
			list.add(row);
		}
		return list;
	}
}
