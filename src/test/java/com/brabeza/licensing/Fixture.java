/*
 * Shared test helpers. One copies the sample document into a new temporary directory, optionally
 * adding root attributes, and another opens that copy in a new MainFrame. Others build day
 * timestamps and send synthetic table clicks. Working on a copy keeps the checked-in sample
 * unchanged between tests.
 */
package com.brabeza.licensing;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTable;

import com.brabeza.spv.MainFrame;

public class Fixture {

	public static File copySample(String attributes) throws Exception {
		File dir = Files.createTempDirectory("spv").toFile();
		File doc = new File(dir, "demo.spv");
		String text = new String(Files.readAllBytes(Paths.get("samples/demo.spv")), StandardCharsets.UTF_8);
		// Plain text replacement puts the attributes after the firstDayOfWeek attribute; if that
		// exact text is absent, the copy is unchanged.
		Files.write(doc.toPath(), text.replace("firstDayOfWeek=\"2\"", "firstDayOfWeek=\"2\" " + attributes).getBytes(StandardCharsets.UTF_8));
		return doc;
	}

	public static MainFrame open(String attributes) throws Exception {
		MainFrame frame = new MainFrame();
		frame.open(copySample(attributes).getPath());
		return frame;
	}

	/**
	 * Local midnight of the given day in the sample's fixed month.
	 */
	public static Date day(int dayOfMonth) {
		return new GregorianCalendar(2026, Calendar.DECEMBER, dayOfMonth).getTime();
	}

	/**
	 * Sends only a MOUSE_CLICKED event, with the given click count, at the cell's centre on the
	 * calling thread, so only click listeners react; press and release handlers are not reached.
	 */
	public static void click(JTable table, int row, int column, int count) {
		java.awt.Rectangle cell = table.getCellRect(row, column, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				cell.x + cell.width / 2, cell.y + cell.height / 2, count, false));
	}
}
