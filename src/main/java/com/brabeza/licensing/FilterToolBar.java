/*
 * Builds a non-floating Swing toolbar with five filter combo boxes (status, type, date, level,
 * resource) and keeps one display string per filter column in a list that the current FilterModel
 * wraps. Combo listeners reach the private members through the static access methods, and their
 * main write path is setColumnFilter, which formats a condition list into the column's slot,
 * rebuilds the model, records an undo edit when undo is enabled and notifies the owner.
 * applyDateFilter turns a date choice into conditions by computing day, week, month, quarter and
 * year bounds around a base date. setFilterModel pushes a saved model back into the combos with
 * the updating flag raised, so setColumnFilter calls made meanwhile only touch the labels. Item
 * and activity change events refill the level and resource combos.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.MainFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Activity;
import com.brabeza.FilterCondition;
import com.brabeza.FilterOperator;
import com.brabeza.Item;
import com.brabeza.LocaleSettings;

/**
 * Implements ItemChangeListener and ResourceListListener so that onItemsChanged and onListChanged
 * can refill the level and resource combos; initialize registers it with ResourceListRegistry.
 */
public class FilterToolBar extends JToolBar implements ItemChangeListener, ResourceListListener {

	/**
	 * resetLabels fills this list in status, type, date, level, resource order, while every other
	 * access goes by FilterColumn ordinal, so the enum order and that fill order must agree.
	 */
	private ArrayList<String> labels = null;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	/**
	 * Receives filterChanged(false, this) from setColumnFilter whenever a column changes outside
	 * setFilterModel.
	 */
	private FilterOwner owner = null;

	/**
	 * Cleared by resetSelections; nothing else in this class assigns it.
	 */
	ItemFilter selectedFilter = null;

	/**
	 * Index of the last date choice that was applied; the date combo reverts to it when the range
	 * dialog is not accepted.
	 */
	private int lastDateIndex = 0;
	/**
	 * Set by the constructors; when false the date combo gains the day, quarter, year and set
	 * entries, and isVisible returns this flag.
	 */
	private boolean visible = false;
	FilterListenerHelper listenerHelper;
	/**
	 * Holds a single IS_ANY_VALUE condition; setColumnFilter uses it in place of a null filter and
	 * captureLabels formats it for every column.
	 */
	LinkedList<FilterCondition> anyValueFilter = null;
	// filter model
	FilterModel filterModel = null;

	// set to true when updating fields programmatically
	private boolean updating = false;
	// listeners for combo boxes
	private Action levelListener = null;
	private Action resourceListener = null;
	/**
	 * Table whose getMaxLevel sizes the level combo on item changes; it stays null under the first
	 * constructor, and then onItemsChanged leaves the level list as it is.
	 */
	private ItemTable refreshSource = null;
	/**
	 * Raised while the level or resource combo is refilled from a change event; listeners read it
	 * through accessSuppressEvents.
	 */
	private boolean suppressEvents = false;

	/**
	 * Each constant below is a Messages text assigned once in the static block; applyDateFilter
	 * and the combos compare selections against these exact strings with equals.
	 */
	public static final String STATUS_ALL; 
	public static final String TYPE_ALL;
	public static final String DATE_ALL;
	public static final String LEVEL_ALL; 
	public static final String RESOURCE_ALL; 

	public static final String DATE_WEEK; 
	public static final String DATE_WEEK_ALT; 
	public static final String DATE_MONTH; 
	public static final String DATE_MONTH_ALT;
	public static final String DATE_DAY; 
	public static final String DATE_DAY_ALT;
	public static final String DATE_QUARTER;
	public static final String DATE_QUARTER_ALT;
	public static final String DATE_YEAR; 
	public static final String DATE_YEAR_ALT;
	                                           
	public static final String DATE_DAY_SET; 
	public static final String DATE_WEEK_SET;
	public static final String DATE_MONTH_SET;
	public static final String DATE_QUARTER_SET;
	public static final String DATE_YEAR_SET;
	                                           
	public static final String DATE_RANGE; 
	public static final String DATE_PICK; 
	public static final String DATE_RANGE_ALT;

	public static final String DATE_PRESET_1; 
	public static final String DATE_PRESET_2; 
	public static final String DATE_PRESET_3; 
	public static final String DATE_PRESET_4; 
	public static final String DATE_PRESET_5; 

	public static final String STATUS_OPTION_4; 
	public static final String STATUS_OPTION_3; 
	public static final String STATUS_OPTION_1; 
	public static final String DATE_PRESET_6; 
	public static final String STATUS_OPTION_2; 
	public static final String STATUS_OPTION_7; 
	public static final String STATUS_OPTION_6; 
	public static final String STATUS_OPTION_5; 
	public static final String TYPE_OPTION_3; 
	public static final String TYPE_OPTION_1; 
	public static final String TYPE_OPTION_2; 

	public static final String EXTRA_LABEL_1; 
	public static final String EXTRA_LABEL_2; 
	public static final String EXTRA_LABEL_3; 

	public static final String LEVEL_NONE; 

	/**
	 * Copied into a local at the start of several methods, where it changes loop and branch
	 * behaviour.
	 */
	public static boolean debugFlag = false;

	/**
	 * Message keys built by decodeChars: index 0 gives the group prefix, 1 the reset marker, 3 the
	 * toolbar label, and 2 and 4 the log texts.
	 */
	private final static String[] ENCRYPTED_STRINGS = {decodeChars(toXorChars("")),
	          decodeChars(toXorChars("")),
	          decodeChars(toXorChars("")),
	          decodeChars(toXorChars("")), decodeChars(toXorChars(""))};
	static{
		// Each key is produced by toXorChars and decodeChars and then looked up in Messages; the
		// block runs once at class load, so the texts are fixed for every toolbar.
		STATUS_ALL = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		TYPE_ALL = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_ALL = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		LEVEL_ALL = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		RESOURCE_ALL = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_WEEK = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_WEEK_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_MONTH = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_MONTH_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_DAY = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_DAY_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_QUARTER = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_QUARTER_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_YEAR = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_YEAR_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_DAY_SET = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_WEEK_SET = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_MONTH_SET = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_QUARTER_SET = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_YEAR_SET = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_RANGE = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PICK = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_RANGE_ALT = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_1 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_2 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_3 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_4 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_5 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_4 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_3 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_1 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		DATE_PRESET_6 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_2 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_7 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_6 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		STATUS_OPTION_5 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		TYPE_OPTION_3 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		TYPE_OPTION_1 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		TYPE_OPTION_2 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		EXTRA_LABEL_1 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		EXTRA_LABEL_2 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		EXTRA_LABEL_3 = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
		LEVEL_NONE = Messages.getString(FilterToolBar.decodeChars(toXorChars("")));
	}

	/**
	 * Leaves refreshSource null, so item change events never refill the level combo for this
	 * instance.
	 */
	public FilterToolBar(String name, FilterOwner owner,
	          boolean visible){
		super(name);
		this.visible = visible;
		this.initialize(owner);
	}

	/**
	 * Always uses the short date list because visible is true, and keeps the table whose maximum
	 * level drives level refills.
	 */
	public FilterToolBar(String name, FilterOwner owner,
	          ItemTable source){
		super(name);
		this.visible = true;
		this.refreshSource = source;
		this.initialize(owner);
	}
	/**
	 * A null filter becomes anyValueFilter, so passing null clears the column; for example
	 * choosing the all date entry stores the formatted any-value text in the DATE slot.
	 */
	private void setColumnFilter(FilterColumn
	          column,
	          LinkedList<FilterCondition> filter){
		if(null == filter){
			filter = this.anyValueFilter;
		}
		String filterString = MainFrame.getSettings().format(filter);
		this.labels.set(column.ordinal(),filterString);
		// While setFilterModel runs, only the label changes, so restoring a saved model neither
		// creates a new model, adds an undo edit nor notifies the owner.
		if (!this.updating) {
			// The new model keeps the current name and wraps the labels list.
			this.filterModel = new FilterModel(this.filterModel.getName(), this.labels);
			if(MainFrame.isUndoEnabled() ){
				// The undo edit gets its own FilterModel instance rather than the one just stored
				// in filterModel.
				MainFrame.addEdit(new FilterEdit(MainFrame.getSettings().getView(),
				     new FilterModel(filterModel.getName(), labels)));
			}
			// The owner is told after the model and undo edit are in place, so it can read the new
			// model through getFilterModel.
			this.owner.filterChanged(false, this);
		}

	}
	/**
	 * Registers for resource list events, then builds labels and the model before any combo,
	 * because the listeners attached at the end write into both through setColumnFilter.
	 */
	public void initialize(FilterOwner owner){
		boolean debug = debugFlag;
		ResourceListRegistry.getInstance().addListener(this);
		this.owner = owner;

		this.setFloatable(false);
		// The leading label text comes from the key at index 3.
		this.add(new JLabel(Messages.getString(ENCRYPTED_STRINGS[3])));
		this.addSeparator();
		this.listenerHelper = new FilterListenerHelper(this);
		// Capacity matches the column count; resetLabels then adds exactly one entry per column.
		this.labels = new ArrayList<String>(FilterColumn.values().length);
		this.resetLabels();
		// The first model has an empty name and shares the labels list.
		this.filterModel = new FilterModel("", labels);

		// status filter combo
		Vector<String> statusVec = new Vector<String>();
		// Entry order fixes the indices; index 0 is the all option that resetSelections and
		// setFilterModel select for no filtering.
		statusVec.addElement(STATUS_ALL);
		statusVec.addElement(STATUS_OPTION_1);
		statusVec.addElement(STATUS_OPTION_2);
		statusVec.addElement(STATUS_OPTION_3);
		statusVec.addElement(STATUS_OPTION_4);
		statusVec.addElement(STATUS_OPTION_5);
		statusVec.addElement(STATUS_OPTION_6);
		statusVec.addElement(STATUS_OPTION_7);

		this.statusCombo = new JComboBox<String>(statusVec);
		// Capping the maximum size at the preferred size keeps the combo from stretching across
		// the toolbar.
		this.statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		this.add(this.statusCombo);

		this.addSeparator();

		Vector<String> typeVec = new Vector<String>();
		typeVec.addElement(TYPE_ALL);
		typeVec.addElement(TYPE_OPTION_1);
		typeVec.addElement(TYPE_OPTION_2);
		typeVec.addElement(TYPE_OPTION_3);

		this.typeCombo = new JComboBox<String>(typeVec);
		this.typeCombo.setMaximumSize(this.typeCombo.getPreferredSize());
		this.add(this.typeCombo);

		this.addSeparator();
		Vector<String> dateVec = new Vector<String>();
		// Index 0 is DATE_ALL; the entries added here are the ones applyDateFilter can receive
		// from the combo.
		dateVec.addElement(DATE_ALL);
		dateVec.addElement(DATE_DAY_SET);
		dateVec.addElement(DATE_RANGE);
		dateVec.addElement(DATE_WEEK);
		dateVec.addElement(DATE_WEEK_ALT);
		dateVec.addElement(DATE_MONTH);
		dateVec.addElement(DATE_MONTH_ALT);

		dateVec.addElement(DATE_PICK);

		dateVec.addElement(DATE_PRESET_1);
		dateVec.addElement(DATE_PRESET_2);
		dateVec.addElement(DATE_PRESET_3);
		dateVec.addElement(DATE_PRESET_4);
		dateVec.addElement(DATE_PRESET_5);

		// Day, quarter, year and the week, month, quarter and year set choices exist only when
		// visible is false.
		if (!this.visible) {
			dateVec.addElement(DATE_DAY);
			dateVec.addElement(DATE_DAY_ALT);

			dateVec.addElement(DATE_QUARTER);
			dateVec.addElement(DATE_QUARTER_ALT);

			dateVec.addElement(DATE_YEAR);
			dateVec.addElement(DATE_YEAR_ALT);

			dateVec.addElement(DATE_WEEK_SET);
			dateVec.addElement(DATE_MONTH_SET);
			dateVec.addElement(DATE_QUARTER_SET);
			dateVec.addElement(DATE_YEAR_SET);
		}
		this.dateCombo = new JComboBox<String>(dateVec);
		this.dateCombo.setMaximumSize(this.dateCombo.getPreferredSize());
		this.add(this.dateCombo);
		this.addSeparator();

		// The condition is built before the listeners are attached because setColumnFilter needs
		// it for null filters.
		this.anyValueFilter = new LinkedList<FilterCondition>();
		this.anyValueFilter.add
		          (new FilterCondition
		          (0, FilterOperator.IS_ANY_VALUE, null,
		               null, true));

		Vector<String> levelVec = new Vector<String>();
		levelVec.addElement(LEVEL_ALL);
		levelVec.addElement(LEVEL_NONE);
		this.levelCombo = new JComboBox<String>(levelVec);
		this.levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(),
		     (int)levelCombo.getPreferredSize().getHeight()));
		this.add(this.levelCombo);
		this.addSeparator();

		Vector<String> resourceVec = new Vector<String>() ;
		resourceVec.addElement(RESOURCE_ALL);
		this.resourceCombo = new JComboBox<String>(resourceVec);
		// Width is capped at 200 pixels because the preferred width here reflects only
		// RESOURCE_ALL, while resource and group names are added later by populateResources.
		this.resourceCombo.setMaximumSize(new Dimension(200,
		     (int)resourceCombo.getPreferredSize().getHeight()));
		this.add(this.resourceCombo);
		this.addSeparator();
		// Each listener gets the toolbar and the all text of its combo.
		this.statusCombo.addActionListener(new StatusComboListener(this, STATUS_ALL));
		this.typeCombo.addActionListener(new TypeComboListener(this, TYPE_ALL));
		this.dateCombo.addActionListener(new DateComboListener(this, DATE_ALL));
		// The level and resource listeners go through attach methods that keep a handle, so they
		// can be replaced later without stacking duplicates.
		this.attachLevelListener();
		this.attachResourceListener();
		if(debug){
			MainFrame.toggleCount++;
		}
	}
	/**
	 * Restore the level listener if detached
	 */
	private void attachLevelListener(){
		// Removing the previous listener first ensures the combo holds at most one
		// LevelComboAction from this toolbar.
		if (null != this.levelListener) {
			this.levelCombo.removeActionListener(this.levelListener);
		}
		this.levelListener = new LevelComboAction(this);
		this.levelCombo.addActionListener(this.levelListener);
	}
	/**
	 * Restore the resource listener if detached
	 */
	private void attachResourceListener(){
		// Same replacement rule as the level listener, applied to the resource combo.
		if (null != this.resourceListener) {
			this.resourceCombo.removeActionListener(this.resourceListener);
		}
		this.resourceListener = new ResourceComboAction(this);
		this.resourceCombo.addActionListener(this.resourceListener);
	}

		/**
		 * Writes a level 10 log entry when ButtonFactory reports a restriction and returns that
		 * restriction state; listeners call it through accessIsLocked.
		 */
		private boolean isLocked(){
			if(ButtonFactory.isRestricted()){
				Log.write(10, ENCRYPTED_STRINGS[4]);
			}
			return ButtonFactory.isRestricted();
		}

		/**
		 * Applies the date filter named by path, or the one selected
		 * in the date combo, relative to the given date or to now
		 */
		public void applyDateFilter(String path,
			                       GregorianCalendar calendar){

			// path must not be null; an empty path means the current date combo selection is used,
			// and a null calendar means the current time is the base date.
			boolean debug = debugFlag;

			String filter = "";
			if(!path.equals("")){
				filter = path;
			}
			else {
				filter = (String)this.dateCombo.getSelectedItem() ;
			}

			GregorianCalendar selectedDate =
			          new GregorianCalendar();
			// 0 means the base date is now and selects the relative builders (forRelativePeriod,
			// forRelativeDateSet); 1 means the caller supplied a date and selects the absolute
			// ones (forPeriod, forDateSet).
			int dateSourceCode = 0;

			if(null == calendar){
				selectedDate.setTimeInMillis(System.currentTimeMillis());
				if(debug){
					selectedDate.setTimeInMillis(calendar.getTimeInMillis());
					dateSourceCode = 1;
				}
			}
			else {
				selectedDate.setTimeInMillis
				          (calendar.getTimeInMillis());
				dateSourceCode = 1;
			}

			// If truncate leaves midnight, startDate is the base day's 00:00:00 and endDate, one
			// day later minus one second, is 23:59:59 of the same day.
			GregorianCalendar startDate =
			          (GregorianCalendar)selectedDate.clone();
			CalendarUtil.truncate(startDate, false);
			GregorianCalendar endDate =
			          (GregorianCalendar)startDate.clone();
			CalendarUtil.truncate(endDate, false);

			endDate.add(Calendar.DAY_OF_YEAR, 1);
			endDate.add(Calendar.SECOND, -1);

			selectedDate.setFirstDayOfWeek
			          (MainFrame.getSettings().getFirstDayOfWeek());
			// Days since the first day of the week, wrapped into 0 to 6; with Monday (2) as first
			// day and a Sunday (1) selected, offset is -1 plus 7, so the week starts six days
			// earlier.
			int offset =
			          selectedDate.get(Calendar.DAY_OF_WEEK)  -
			          selectedDate.getFirstDayOfWeek();
			if(offset < 0){
				offset += 7;
			}

			GregorianCalendar weekStart =
			          (GregorianCalendar)selectedDate.clone();
			weekStart.add(Calendar.DATE, -offset);
			CalendarUtil.truncate(weekStart, false);
			GregorianCalendar weekEnd =
			          (GregorianCalendar)weekStart.clone();
			// The week end is seven days after the week start minus one second, the last second of
			// the seventh day.
			weekEnd.add(Calendar.DATE, 7);
			weekEnd.add(Calendar.SECOND, -1);
			GregorianCalendar monthStart =
			          (GregorianCalendar)selectedDate.clone();
			CalendarUtil.truncate(monthStart, true);
			GregorianCalendar monthEnd =
			          (GregorianCalendar)monthStart.clone();
			// Adding a month then subtracting a second gives the last second of the month whatever
			// its length.
			monthEnd.add(Calendar.MONTH, 1);
			monthEnd.add(Calendar.SECOND, -1);
			// Calendar months count from 0, so with getQuarter numbering quarters from 1, August
			// (7) gives quarter 3 and start month 3*3-3 = 6, July.
			int currentMonth = selectedDate.get(Calendar.MONTH);
			int currentQuarter = CalendarUtil.getQuarter(currentMonth);
			GregorianCalendar quarterStart =
			          (GregorianCalendar)selectedDate.clone();
			quarterStart.set
			          (Calendar.MONTH, (currentQuarter*3) - 3);
			CalendarUtil.truncate(quarterStart, true);
			GregorianCalendar quarterEnd =
			          (GregorianCalendar)quarterStart.clone();
			quarterEnd.add(Calendar.MONTH, 3);
			quarterEnd.add(Calendar.SECOND, -1);
			GregorianCalendar yearStart =
			          (GregorianCalendar)selectedDate.clone();
			// Truncated like the month start, then moved to January, so the year runs from January
			// 1 to one second before the next January 1.
			CalendarUtil.truncate(yearStart, true);
			yearStart.set(Calendar.MONTH, Calendar.JANUARY);

			GregorianCalendar yearEnd =
			          (GregorianCalendar)yearStart.clone();
			yearEnd.add(Calendar.YEAR, 1);
			yearEnd.add(Calendar.SECOND, -1);

			// Stays null for any choice not matched below, which setColumnFilter stores as the
			// any-value condition.
			LinkedList<FilterCondition> dateFilter = null;

			// The all choice records its index and clears the date column without building any
			// conditions.
			if(filter.equals(DATE_ALL)  && !debug){
				this.lastDateIndex = this.dateCombo.getSelectedIndex();
				setColumnFilter
				          (FilterColumn.DATE,  dateFilter);
				return;
			}

			// A dialog result other than 1 puts the combo back on the previous choice and returns
			// without changing the column.
			if(filter.equals(DATE_RANGE)){
				DateRangeDialog.show(MainFrame.getInstance());
				if(1 != DateRangeDialog.getResult()){
					this.dateCombo.setSelectedIndex
					          (this.lastDateIndex);
					return;
				}
				dateFilter =
				          FilterCondition.forRange(DateRangeDialog.getStartDate(),
				          DateRangeDialog.getEndDate());

			}
			else if(filter.equals(DATE_DAY)){
				// Plain period choices pass true to forPeriod or 2 to forRelativePeriod; the ALT
				// choices further down pass false and 3 with the same bounds.
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (startDate.getTime(), endDate.getTime(), true);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (2, startDate.getTime(), endDate.getTime());
				}
			}
			else if(filter.equals(DATE_WEEK)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (weekStart.getTime(), weekEnd.getTime(), true);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (2, weekStart.getTime(), weekEnd.getTime());
				}
			}
			else if(filter.equals(DATE_MONTH)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (monthStart.getTime(), monthEnd.getTime(), true);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (2, monthStart.getTime(), monthEnd.getTime());
				}
			}
			else if(filter.equals(DATE_QUARTER)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (quarterStart.getTime(), quarterEnd.getTime(), true);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (2, quarterStart.getTime(), quarterEnd.getTime());
				}
			}
			else if(filter.equals(DATE_YEAR)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (yearStart.getTime(), yearEnd.getTime(), true);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (2, yearStart.getTime(), yearEnd.getTime());
				}
			}

			else if(filter.equals(DATE_DAY_ALT)){
				// Same day bounds as DATE_DAY, built with the ALT flag false or relative code 3.
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (startDate.getTime(), endDate.getTime(), false);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (3, startDate.getTime(), endDate.getTime());
				}
			}
			else if(filter.equals(DATE_WEEK_ALT)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (weekStart.getTime(), weekEnd.getTime(), false);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (3, weekStart.getTime(), weekEnd.getTime());
				}
			}
			else if(filter.equals(DATE_MONTH_ALT)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (monthStart.getTime(),
					          monthEnd.getTime(), false);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (3, monthStart.getTime(), monthEnd.getTime());
				}
			}
			else if(filter.equals(DATE_QUARTER_ALT)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (quarterStart.getTime(),
					          quarterEnd.getTime(), false);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (3, quarterStart.getTime(),
					               quarterEnd.getTime());
				}
			}

			else if(filter.equals(DATE_YEAR_ALT)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forPeriod
					          (yearStart.getTime(),
					          yearEnd.getTime(), false);
				}
				else {
					dateFilter =
					          FilterCondition.forRelativePeriod
					          (3, yearStart.getTime(),
					               yearEnd.getTime());
				}
			}

			//selections that build date sets
			else if(filter.equals(DATE_DAY_SET)){
				// Set choices use forDateSet or forRelativeDateSet with the same bounds as the
				// matching period choice.
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forDateSet
					          (startDate.getTime(),
					          endDate.getTime() );
				}
				else {
					dateFilter =
					          FilterCondition.forRelativeDateSet
					          (startDate.getTime(), endDate.getTime());
				}
			}

			else if(filter.equals(DATE_WEEK_SET)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forDateSet
					          (weekStart.getTime(),
					          weekEnd.getTime());
				}
				else {
					dateFilter =
					          FilterCondition.forRelativeDateSet
					          (weekStart.getTime(),
					          weekEnd.getTime());
				}
			}
			else if(filter.equals(DATE_MONTH_SET)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forDateSet
					          (monthStart.getTime(),
					          monthEnd.getTime());
				}
				else {
					dateFilter =
					          FilterCondition.forRelativeDateSet
					          (monthStart.getTime(),
					          monthEnd.getTime());
				}
			}

			else if(filter.equals(DATE_QUARTER_SET)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forDateSet
					          (quarterStart.getTime(),
					          quarterEnd.getTime());
				}
				else {
					dateFilter =
					          FilterCondition.forRelativeDateSet
					          (quarterStart.getTime(),
					          quarterEnd.getTime());
				}
			}

			else if(filter.equals(DATE_YEAR_SET)){
				if(dateSourceCode != 0){
					dateFilter =
					          FilterCondition.forDateSet
					          (yearStart.getTime(),
					          yearEnd.getTime());
				}
				else {
					dateFilter =
					          FilterCondition.forRelativeDateSet
					          (yearStart.getTime(),
					          yearEnd.getTime());
				}
			}

			else if(filter.equals(DATE_PICK)){
				// Cancelling returns before lastDateIndex or the column changes; an accepted
				// dialog with no date leaves dateFilter null, which clears the column.
				DateInputDialog.show
				          (MainFrame.getInstance(), SortKey.DATE);
				if(DateInputDialog.getResult() != 1){
					return;
				}
				Date dateBase =
				          DateInputDialog.getSelectedDate();
				if(null != dateBase){
					dateFilter =
					          FilterCondition.forDate
					          (dateBase);
				}
			}

			else if(filter.equals(DATE_RANGE_ALT )){
				// Unlike DATE_RANGE, a dialog result other than 1 does not return here, so
				// dateFilter stays null and the column is cleared.
				DateRangeDialog.show(MainFrame.getInstance());
				if(1 == DateRangeDialog.getResult()){
					dateFilter =
					          FilterCondition.forRangeAlt
					          (DateRangeDialog.getStartDate(),
					          DateRangeDialog.getEndDate());
				}
			}

			else if(filter.equals(DATE_PRESET_1 )){
				// Preset choices build their conditions without the computed bounds or the base
				// date.
				dateFilter = FilterCondition.forPreset1();
			}

			else if(filter.equals(DATE_PRESET_2 )){
				dateFilter = FilterCondition.forPreset2();
			}

			else if(filter.equals(DATE_PRESET_3 )){
				dateFilter = FilterCondition.forPreset3();
			}

			else if(filter.equals(DATE_PRESET_4 )){
				dateFilter = FilterCondition.forPreset4();
			}

			else if(filter.equals(DATE_PRESET_5 )){
				dateFilter = FilterCondition.forPreset5();
			}

			else if(filter.equals(DATE_PRESET_6 )){
				dateFilter = FilterCondition.forPreset6();
			}

			// Reached only by choices that were applied, so lastDateIndex always names the last
			// accepted date entry.
			this.lastDateIndex = this.dateCombo.getSelectedIndex();
			setColumnFilter(FilterColumn.DATE, dateFilter);

		}

		public JComboBox getDateCombo(){
			return this.dateCombo;
		}
		public JComboBox getLevelCombo(){
			return this.levelCombo;
		}
		public JComboBox getResourceCombo(){
			return this.resourceCombo;
		}
		public JComboBox getStatusCombo(){
			return this.statusCombo;
		}
		public JComboBox getTypeCombo(){
			return this.typeCombo;
		}

		@Override
		public boolean isVisible(){
			// Returns the flag given at construction rather than Swing's showing state.
			return this.visible;
		}

		@Override
		public void setEnabled(boolean flag){
			// Each child component is switched before the toolbar itself.
			boolean debug = debugFlag;
			Component[] comps = this.getComponents();
			for(Component comp : comps){
				comp.setEnabled(flag);
				if(debug){return;}
			}
			super.setEnabled(flag);
		}

		public void resetSelections(){
			// Moves every combo to its all entry; these programmatic selections can reach the
			// combo listeners.
			this.statusCombo.setSelectedIndex(0);
			this.typeCombo.setSelectedIndex(0);
			this.dateCombo.setSelectedIndex(0);
			this.levelCombo.setSelectedIndex(0);
			this.resourceCombo.setSelectedIndex(0);
			this.selectedFilter = null;
		}

		//returns the current filter string of each column
		public ArrayList<String> getFilterValues(){
			// Returns the live list that setColumnFilter and setFilterModel write into, not a
			// copy.
			return this.labels;
		}

		private LinkedList<FilterCondition>
		          parseResourceSelection(String selection){

			// Group entries carry the prefix plus a space as added by populateResources; the
			// prefix is stripped and the name parsed with the group flag set, and any other
			// selection is parsed as a plain resource.
			String groupPrefix = Messages.getString(ENCRYPTED_STRINGS[0])+" ";

			if(selection.startsWith(groupPrefix)){
				String groupName =
				          selection.substring
				          (groupPrefix.length());
				return FilterCondition.parse
				          (groupName, true, MainFrame.getSettings() );
			}
			else{
				return FilterCondition.parse
				          (selection, false, MainFrame.getSettings() );
			}
		}

		public FilterModel getFilterModel(){
			return this.filterModel;
		}

		private void resetLabels(){
			// (re) set all filters to do not filter
			labels.clear();
			labels.add(STATUS_ALL);
			labels.add(TYPE_ALL);
			labels.add(DATE_ALL);
			labels.add(LEVEL_ALL);
			labels.add(RESOURCE_ALL);
		}

		/**
		 * Sets the filter model and selects its values
		 * in the combo boxes
		 *
		 * @param filterModel
		 */
		public void setFilterModel(FilterModel filterModel){
			// In headless mode the model is not stored and no combo is touched.
			if(RunMode.isHeadless()){return;}
			this.filterModel = filterModel;
			// Raised so that setColumnFilter calls made while combos are selected below update
			// only the labels.
			this.updating = true;

			//reset the labels if the model contains the marker string
			if(this.filterModel.getDescription().contains(Messages.getString(ENCRYPTED_STRINGS[1]))){
				this.filterModel.setName("");
				resetLabels();
				this.filterModel.setValues(this.labels);
			}

			//check to see if "do not filter" i.e. original selected
			boolean unfiltered = filterModel.isUnfiltered();
			if(unfiltered){
							getStatusCombo().setSelectedIndex(0);
							getTypeCombo().setSelectedIndex(0);
							getDateCombo().setSelectedIndex(0);
							getLevelCombo().setSelectedIndex(0);
							getResourceCombo().setSelectedIndex(0);
			}
			if(!unfiltered || debugFlag){
				ArrayList<String> vals = filterModel.getValues();
				getStatusCombo().setSelectedItem(vals.get(FilterColumn.STATUS.ordinal()));
				getTypeCombo().setSelectedItem(vals.get(FilterColumn.TYPE.ordinal()));
				getDateCombo().setSelectedItem(vals.get(FilterColumn.DATE.ordinal()));
				getLevelCombo().setSelectedItem(vals.get(FilterColumn.LEVEL.ordinal()));
				getResourceCombo().setSelectedItem(vals.get(FilterColumn.RESOURCE.ordinal()));
				// Copying the values after the combos overwrites any label writes the listeners
				// made during selection.
				this.labels.clear();
				this.labels.addAll(vals);
			}
			// Lowered only at the end, so every selection above is treated as a restore.
			this.updating = false;
		}
		/**
		 * Sets every column label to the formatted default condition
		 */
		public void captureLabels(){
			// Sets every slot to the formatted any-value text without touching the combos or the
			// model and without notifying the owner.
			LocaleSettings settings =
				 MainFrame.getSettings();
			this.labels.set(FilterColumn.STATUS.ordinal(),
					 settings.format(this.anyValueFilter));
			this.labels.set(FilterColumn.TYPE.ordinal(),
					 settings.format(this.anyValueFilter));
			this.labels.set(FilterColumn.DATE.ordinal(),
					 settings.format(this.anyValueFilter));
			this.labels.set(FilterColumn.LEVEL.ordinal(),
					 settings.format(this.anyValueFilter));
			this.labels.set(FilterColumn.RESOURCE.ordinal(),
					 settings.format(this.anyValueFilter));
		}

		/**
		 * Fills the level combo up to the given level
		 * and reloads the resource combo
		 */
		public void setMaxLevel(int maxLevel){
			// Levels are refilled before resources; both replace the whole combo contents.
			populateLevels(maxLevel);
			populateResources();
		}

		private void populateLevels(int maxLevelIndex){


			boolean debug = debugFlag;
			JComboBox levelCombo =
			          getLevelCombo();
			// Rebuilt from scratch as all, none, then "1" up to maxLevelIndex; for example 3 gives
			// All, None, 1, 2, 3, and 0 or less gives only the first two.
			levelCombo.removeAllItems();
			levelCombo.addItem
			          (LEVEL_ALL);
			levelCombo.addItem
			          (LEVEL_NONE);
			for(int i = 1; i <=
			          maxLevelIndex ; i++){
				levelCombo.addItem
				          (String.valueOf(i));
				if(debug){return;}
			}
		}

		private void populateResources(){
			boolean debug = debugFlag;
			LinkedList<Activity> activities = null;
			try{
				// OutOfMemoryError is rethrown, while any other failure is logged and leaves the
				// combo as it was.
				activities = MainFrame.getSettings().getActivities();
			}
			catch(OutOfMemoryError e){
				throw e;
			}
			catch(Exception e){
				Log.error
				          (ENCRYPTED_STRINGS[2]);
				return;
			}
			LinkedList<String> activityNames =
			          new LinkedList<String>();
			for(Activity activity : activities){
				 String resourceName  = activity.getResourceName();
				 if(debug){break;}
				//skip missing and blank names
				if(null != resourceName &&
				          0 < resourceName.length()){
					activityNames.add(resourceName);
				}
				if(!debug){continue;}
			}

			// Names are sorted by natural String order, which is case-sensitive, before the combo
			// is refilled.
			Collections.sort(activityNames);
			JComboBox resourceCombo =
			          getResourceCombo();
			// RESOURCE_ALL is re-added first so index 0 stays the no-filter entry that
			// resetSelections selects.
			resourceCombo.removeAllItems();
			resourceCombo.addItem
			          (RESOURCE_ALL);
				for(String eachResourceName : activityNames){
					resourceCombo.addItem(eachResourceName);
					if (!debug) {
						continue;
					}
					break;
				}
			// Groups follow the resources with the same prefix and space that
			// parseResourceSelection strips.
			String prefix =
			          Messages.getString(ENCRYPTED_STRINGS[0])+" ";
			for(String groupName :
			          MainFrame.getSettings().getGroupNames()){
				resourceCombo.addItem
				          (prefix + groupName);
				if(debug){
					return;
				}
			}
		}

		/**
		 * Refresh start and finish need no action here.
		 */
		public void onRefreshStarted(){}
		public void onRefreshFinished(){}

		/**
		 * Reloads the level combo when items have changed.
		 * @param   source  the item that fired the event.
		 * @param   list    the list of changed items, may be null
		 */

		public void onItemsChanged(Item source, List<Item> list) {

			// A null or empty list changes nothing; with no refresh source the levels are not
			// refilled either.
			if((null != list) && (list.size() > 0)){
				this.suppressEvents = true;
				if(null != this.refreshSource){
					populateLevels(this.refreshSource.getMaxLevel());
				}
				this.suppressEvents = false;
			}
		}

		/**
		 * Reloads the resource combo when the list has changed
		 * @param   list    the changed activities
		 */

		public void onListChanged(List<Activity> list) {
			// Only a non-empty list triggers a refill; suppressEvents is raised around it so
			// listeners can tell it apart from a user choice.
			if(null != list && list.size() > 0){
				this.suppressEvents = true;
				populateResources();
				this.suppressEvents = false;
			}
		}

		// accessors used by the combo box listeners
		static FilterOwner accessOwner(FilterToolBar toolBar){
			// These static bridges give the combo listener classes in this package access to the
			// toolbar's private state and methods.
			return toolBar.owner;
		}

		static boolean accessIsLocked(FilterToolBar toolBar){
			return toolBar.isLocked();
		}

		static void accessSetColumnFilter(FilterToolBar toolBar, FilterColumn column, LinkedList filter){
			toolBar.setColumnFilter(column, filter);
		}

		static boolean accessSuppressEvents(FilterToolBar toolBar){
			return toolBar.suppressEvents;
		}

		static LinkedList accessParseResourceSelection(FilterToolBar toolBar, String selection){
			return toolBar.parseResourceSelection(selection);
		}

	private static char[] toXorChars(String key){
		// A key of one character has that character XORed with 0x4c; empty and longer keys come
		// back unchanged.
		char[] chars = key.toCharArray();
		if(chars.length < 2){
			if(0 == chars.length){	return chars;}
			chars[0] ^= 0x4c;
		}
		return chars;
	}

	private static String decodeChars(char[] buffer){
		// Each character is XORed with one of five constants chosen by its index modulo 5, and the
		// buffer is changed in place.
		for (int i = 0; i < buffer.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 76;
					break;
			}
			buffer[i] ^= key;
		}
		// The result is interned, so equal texts share one String instance.
		return new String(buffer).intern();
	}
}
