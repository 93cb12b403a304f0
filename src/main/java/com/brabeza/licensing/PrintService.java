/*
 * Prints the task view table scaled to the page width. A new PageSetupDialog supplies the sheet
 * size and margins, which replace the printer's default paper only when both sheet dimensions are
 * positive. Printing starts only if the user confirms the print dialog, and a PrinterException is
 * logged and shown in the status bar.
 */
package com.brabeza.licensing;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JTable;

import com.brabeza.spv.MainFrame;

public class PrintService {

	public static void print() {
		PageSetupDialog setup = new PageSetupDialog();
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat format = job.defaultPage();
		if (setup.getSheetWidth() > 0.0 && setup.getSheetHeight() > 0.0) {
			Paper paper = new Paper();
			paper.setSize(setup.getSheetWidth(), setup.getSheetHeight());
			// The printable area starts at the left and top margins and spans the page width and
			// height taken from the dialog.
			paper.setImageableArea(setup.getLeftMargin(), setup.getTopMargin(), setup.getPageWidth(), setup.getPageHeight());
			format.setPaper(paper);
		}
		job.setPrintable(MainFrame.viewPanel.table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null), format);
		try {
			if (job.printDialog()) {
				job.print();
			}
		}
		catch (PrinterException ex) {
			Log.error(ex.getMessage());
			MainFrame.showMessage(ex.getMessage());
		}
	}
}
