/*
 * Holds application-wide state through one shared instance and static fields: the item table, the
 * filter toolbar and a counter of nested updates. reset clears toolbar selections, collapses the
 * table, empties the history and restores the current date range to the project span. dispatch
 * routes numbered events to the main frame.
 */
package com.brabeza.licensing;

import javax.swing.Action;

import com.brabeza.Item;
import com.brabeza.LocaleSettings;
import com.brabeza.spv.ExportFileFilter;
import com.brabeza.spv.ExtensionFilter;
import com.brabeza.spv.MainFrame;

public class AppContext {
	private static final AppContext instance = new AppContext();
	public static ItemTable loader = null;
	public static int stateCounter = 0;
	private static int updates = 0;

	private final ExtensionFilter fileFilter = new ExportFileFilter();
	private FilterToolBar toolBar = null;

	public static AppContext current() {
		return instance;
	}

	public void setToolBar(FilterToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public Action createResetAction(String label) {
		return new ResetAction(this, label, null);
	}

	public void reset() {
		if (null != toolBar) {
			toolBar.resetSelections();
		}
		if (null != loader) {
			loader.collapseAll();
		}
		History.getInstance().clear();
		LocaleSettings settings = MainFrame.getSettings();
		// setCurrent ignores null, so when there are no settings or no dated items the current
		// range stays unchanged.
		DateRange.setCurrent(null == settings ? null : settings.getSpan());
	}

	/**
	 * Event 0 refreshes everything, event 2 shows the item's notes field (id 6), and event 6 sets
	 * and shows a new period; other codes do nothing.
	 */
	public static void dispatch(int event, Object argument) {
		MainFrame frame = MainFrame.getInstance();
		switch (event) {
			case 0:
				frame.refreshAll();
				break;
			case 2:
				MainFrame.showMessage((String) ((Item) argument).get(6));
				break;
			case 6:
				DateRange.setCurrent((DateRange) argument);
				frame.showPeriods();
				break;
			default:
				break;
		}
	}

	public static boolean isLoaded(Item item) {
		return null != loader && loader.isLoaded(item);
	}

	public static void beginUpdate() {
		updates++;
	}

	/**
	 * Each call must pair with a beginUpdate; only the call that brings the count back to zero
	 * revalidates and repaints, so nested updates repaint once.
	 */
	public static void endUpdate() {
		if (--updates == 0) {
			MainFrame.getInstance().getContentPane().revalidate();
			MainFrame.getInstance().repaint();
		}
	}

	public static ExtensionFilter getFileFilter(AppContext app) {
		return app.fileFilter;
	}
}
