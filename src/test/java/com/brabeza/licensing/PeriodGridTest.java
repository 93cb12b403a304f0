/*
 * Tests for PeriodTableModel's hour cells, found by outline node index and then by the column's
 * start time in milliseconds. Per these assertions, period 0 gives day columns and period 2 gives
 * week columns. Each test builds the model from a freshly opened sample.
 */
package com.brabeza.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import com.brabeza.spv.MainFrame;

public class PeriodGridTest {

	/**
	 * Opens a new frame, clears the model's loaded state for the current settings, then chooses
	 * the period.
	 */
	private static PeriodTableModel build(int period) throws Exception {
		MainFrame frame = Fixture.open("");
		PeriodTableModel model = frame.getPeriodModel();
		model.clearLoaded(MainFrame.getSettings());
		return choose(model, period);
	}

	/**
	 * setPeriod is expected to record the period and then throw IllegalArgumentException; the test
	 * treats the throw as the normal end and checks getPeriod.
	 */
	private static PeriodTableModel choose(PeriodTableModel model, int period) {
		try {
			model.setPeriod(period);
			fail("setPeriod stops on its hidden property key");
		}
		catch (IllegalArgumentException stop) {
			assertEquals(period, model.getPeriod());
		}
		return model;
	}

	/**
	 * A missing cell counts as 0 hours. Keys are the decimal string of a day's local-midnight
	 * milliseconds, so a lookup only finds a column that starts at that instant.
	 */
	private static double hours(PeriodTableModel model, int node, int day) {
		HashMap<String, HoursCell> cells = model.cells.get(node);
		HoursCell cell = cells.get(Long.toString(Fixture.day(day).getTime()));
		return null == cell ? 0.0 : cell.getHours();
	}

	@Test
	public void dayColumnsHoldEachLeafsHoursAndTheirSumUpTheOutline() throws Exception {
		PeriodTableModel model = build(0);
		// The outline has 15 nodes.
		assertEquals(15, ViewTable.getNodes().size());
		for (int day = 1; day <= 4; day++) {
			// Nodes 1 and 2 each hold 6 hours on days 1 to 4; node 1 has nothing on day 5 and four
			// cells in all.
			assertEquals(6.0, hours(model, 1, day), 0.001);
			assertEquals(6.0, hours(model, 2, day), 0.001);
		}
		assertEquals(0.0, hours(model, 1, 5), 0.001);
		assertEquals(4, model.cells.get(1).size());
		// Node 0 holds 6 hours on day 1 and 8 on day 7, across nine cells.
		assertEquals(6.0, hours(model, 0, 1), 0.001);
		assertEquals(8.0, hours(model, 0, 7), 0.001);
		assertEquals(8.0, hours(model, 3, 9), 0.001);
		assertEquals(9, model.cells.get(0).size());
		assertEquals(8.0, hours(model, 9, 14), 0.001);
		// Node 9 has 8 hours on day 14 and 16 on day 17.
		assertEquals(16.0, hours(model, 9, 17), 0.001);
	}

	@Test
	public void weekColumnsCollectTheHoursOfTheirSevenDays() throws Exception {
		PeriodTableModel model = build(2);
		// In week mode, node 1 has one cell starting day 1, holding 24 hours, which is 4 days × 6
		// hours of its day cells.
		assertEquals(1, model.cells.get(1).size());
		assertEquals(24.0, hours(model, 1, 1), 0.001);
		assertEquals(8.0, hours(model, 4, 1), 0.001);
		assertEquals(8.0, hours(model, 4, 8), 0.001);
		// Node 0 has 32 hours in both week columns, the one starting day 1 and the one starting
		// day 8.
		assertEquals(32.0, hours(model, 0, 1), 0.001);
		assertEquals(32.0, hours(model, 0, 8), 0.001);
	}

	@Test
	public void aPeriodChosenAgainShowsItsOwnHours() throws Exception {
		// Switching to weeks and back to days must rebuild the day cells instead of keeping week
		// totals: node 1 again has four cells and 6 hours on day 2.
		PeriodTableModel model = choose(build(0), 2);
		choose(model, 0);
		assertEquals(4, model.cells.get(1).size());
		assertEquals(6.0, hours(model, 1, 2), 0.001);
	}
}
