/*
 * Tests for export, paper-size loading and numeric input verifiers. The export test moves a
 * column, runs prepareSave, exportTo and setSaved in that order, then reloads the exported file.
 * It compares that file's items, column order and groups with the open document.
 */
package com.brabeza.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

import com.brabeza.Item;
import com.brabeza.LocaleSettings;
import com.brabeza.spv.MainFrame;

public class PageSetupAndExportTest {

	/**
	 * Summarises each item as its id and its values at indexes 1, 12, 10 and 13, so two documents
	 * can be compared item by item in order.
	 */
	private static List<String> names(LocaleSettings settings) {
		List<String> names = new ArrayList<String>();
		for (Item item : settings.getItems()) {
			names.add(item.getId() + " " + item.get(1) + " " + item.get(12) + " " + item.get(10) + " " + item.get(13));
		}
		return names;
	}

	@Test
	public void exportWritesTheDocumentWithTheShownColumns() throws Exception {
		Fixture.open("");
		// Moving view column 3 to the front and flagging the view as modified checks that the
		// export writes the on-screen column order.
		MainFrame.viewPanel.table.moveColumn(3, 0);
		MainFrame.viewPanel.setModified(true);
		File target = new File(Fixture.copySample("").getParentFile(), "export.spv");
		// prepareSave runs before exportTo; setSaved(true) afterwards clears the view's modified
		// flag, as asserted next.
		MainFrame.prepareSave();
		MainFrame.getSettings().exportTo(target.getPath());
		MainFrame.setSaved(true);
		assertFalse(MainFrame.viewPanel.isModified());

		LocaleSettings exported = LocaleSettings.load(target.getPath());
		assertEquals(names(MainFrame.getSettings()), names(exported));
		// The exported column list must equal this exact order.
		assertEquals(List.of(10, 1, 7, 8, 11, 12, 13), exported.getColumns());
		assertEquals(MainFrame.getSettings().getGroupNames(), exported.getGroupNames());
	}

	@Test
	public void paperSizesAtTheHiddenPathAreMissingAndReported() throws Exception {
		MainFrame frame = Fixture.open("");
		// The status text is cleared first, so a non-empty status afterwards shows that
		// loadPaperSizes reported something.
		MainFrame.showMessage("");
		assertTrue(PageSetupDialog.loadPaperSizes().isEmpty());
		assertNotEquals("", frame.getStatusText());
	}

	/**
	 * Runs a verifier against a throwaway text field that holds the given text.
	 */
	private static boolean accepts(javax.swing.InputVerifier verifier, String text) {
		return verifier.verify(new JTextField(text));
	}

	@Test
	public void verifiersAcceptTheirEdgesAndRefuseBeyond() {
		// The range includes both 1 and 100 and refuses 0, 101 and non-numeric text.
		RangeInputVerifier percent = new RangeInputVerifier(1, 100);
		assertTrue(accepts(percent, "1"));
		assertTrue(accepts(percent, "100"));
		assertFalse(accepts(percent, "0"));
		assertFalse(accepts(percent, "101"));
		assertFalse(accepts(percent, "ten"));
		// The amount verifier accepts zero and decimals but refuses negatives and trailing
		// letters.
		AmountVerifier amount = new AmountVerifier();
		assertTrue(accepts(amount, "0"));
		assertTrue(accepts(amount, "12.5"));
		assertFalse(accepts(amount, "-0.5"));
		assertFalse(accepts(amount, "12x"));
	}
}
