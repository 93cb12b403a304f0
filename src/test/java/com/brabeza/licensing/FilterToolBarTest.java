/*
 * UI tests that change the filter toolbar's level and resource combos on a freshly opened sample
 * and count the rows in the task view table. They also check that a restricted document ignores
 * the filter and that Undo restores the unfiltered view.
 */
package com.brabeza.licensing;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenuItem;

import org.junit.Test;

import com.brabeza.spv.MainFrame;

public class FilterToolBarTest {

	/**
	 * Marking items 1, 3 and 6 grows the view from its two opening rows to eight, the baseline
	 * that every filtered count is compared with.
	 */
	private static MainFrame openExpanded() throws Exception {
		MainFrame frame = Fixture.open("");
		for (int id : new int[] {1, 3, 6}) {
			AppContext.loader.setMarked(id, true);
		}
		assertEquals(8, MainFrame.viewPanel.table.getRowCount());
		return frame;
	}

	@Test
	public void levelResourceAndGroupChoicesFilterTheTaskView() throws Exception {
		MainFrame frame = openExpanded();
		FilterToolBar toolBar = frame.getToolBar();
		// Level 1 keeps 2 rows and level 2 keeps 6; index 0, the blank first entry, brings back
		// all 8.
		toolBar.getLevelCombo().setSelectedItem("1");
		assertEquals(2, MainFrame.viewPanel.table.getRowCount());
		toolBar.getLevelCombo().setSelectedItem("2");
		assertEquals(6, MainFrame.viewPanel.table.getRowCount());
		toolBar.getLevelCombo().setSelectedIndex(0);
		assertEquals(8, MainFrame.viewPanel.table.getRowCount());

		// A single resource leaves 3 rows, with Build phase first.
		toolBar.getResourceCombo().setSelectedItem("Cara");
		assertEquals(3, MainFrame.viewPanel.table.getRowCount());
		assertEquals("Build phase", MainFrame.viewPanel.table.getValueAt(0, 0));
		// Group entries carry a leading space, as the combo lists them; the group keeps 7 rows.
		toolBar.getResourceCombo().setSelectedItem(" Design");
		assertEquals(7, MainFrame.viewPanel.table.getRowCount());
		toolBar.getResourceCombo().setSelectedIndex(0);
		assertEquals(8, MainFrame.viewPanel.table.getRowCount());
	}

	@Test
	public void aRestrictedDocumentFiltersNothing() throws Exception {
		// The attribute is spliced into the sample's root element. Level 1 is then chosen and item
		// 1 marked, yet 4 rows show rather than a filtered count.
		MainFrame frame = Fixture.open("restricted=\"true\"");
		frame.getToolBar().getLevelCombo().setSelectedItem("1");
		AppContext.loader.setMarked(1, true);
		assertEquals(4, MainFrame.viewPanel.table.getRowCount());
	}

	@Test
	public void undoPutsBackTheUnfilteredView() throws Exception {
		MainFrame frame = openExpanded();
		frame.getToolBar().getLevelCombo().setSelectedItem("1");
		assertEquals(2, MainFrame.viewPanel.table.getRowCount());
		// Menu 1, item 0 is used as Undo; clicking it restores all 8 rows and resets the level
		// combo to index 0.
		JMenuItem undo = frame.getJMenuBar().getMenu(1).getItem(0);
		undo.doClick();
		assertEquals(8, MainFrame.viewPanel.table.getRowCount());
		assertEquals(0, frame.getToolBar().getLevelCombo().getSelectedIndex());
	}
}
