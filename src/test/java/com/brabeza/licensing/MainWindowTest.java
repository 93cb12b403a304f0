/*
 * Tests for opening documents in MainFrame: what each view shows after a good open, which files
 * the open dialog's filter accepts, and that a failed open keeps the earlier document on screen.
 */
package com.brabeza.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

import com.brabeza.spv.MainFrame;

public class MainWindowTest {

	/**
	 * Copies the combo entries in order, blanks included, so a whole list can be compared.
	 */
	private static List<Object> entries(JComboBox<?> combo) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			list.add(combo.getItemAt(i));
		}
		return list;
	}

	@Test
	public void openShowsTheDocumentInEveryView() throws Exception {
		MainFrame frame = Fixture.open("");
		// A fresh open shows only the two top-level rows in the task view but all eight items in
		// the list panel.
		assertEquals(2, MainFrame.viewPanel.table.getRowCount());
		assertEquals("Design phase", MainFrame.viewPanel.table.getValueAt(0, 0));
		assertEquals("Build phase", MainFrame.viewPanel.table.getValueAt(1, 0));
		assertEquals(8, frame.getListPanel().getTable().getRowCount());
		// The resource combo holds a blank entry, then resources, then space-prefixed group names;
		// the level combo holds two blanks before levels 1 to 3.
		assertEquals(List.of("", "Ann", "Ben", "Cara", " Build", " Design"), entries(frame.getToolBar().getResourceCombo()));
		assertEquals(List.of("", "", "1", "2", "3"), entries(frame.getToolBar().getLevelCombo()));
		assertTrue(frame.getTitle().endsWith("demo.spv"));
	}

	@Test
	public void openOffersDirectoriesAndDocumentsOnly() throws Exception {
		// The filter accepts the document and its directory and rejects a text file beside them.
		File doc = Fixture.copySample("");
		File other = new File(doc.getParentFile(), "notes.txt");
		other.createNewFile();
		FileBrowser browser = new FileBrowser(AppContext.current());
		assertTrue(browser.getFileFilter().accept(doc));
		assertTrue(browser.getFileFilter().accept(doc.getParentFile()));
		assertFalse(browser.getFileFilter().accept(other));
	}

	@Test
	public void aDocumentThatCannotBeReadLeavesTheWindowAsItWas() throws Exception {
		MainFrame frame = Fixture.open("");
		// A path that does not exist yields a status message starting with Could not open, and the
		// two-row view stays.
		frame.open(new File(Fixture.copySample("").getParentFile(), "missing.spv").getPath());
		assertTrue(frame.getStatusText().startsWith("Could not open"));
		assertEquals(2, MainFrame.viewPanel.table.getRowCount());
	}
}
