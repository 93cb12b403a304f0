/*
 * Holds a project loaded from an XML file: display settings, resources and the item tree. load
 * deserializes the file with Simple's Persister, remembers the path, and links every top-level
 * item so the flat outline is filled; getItems returns that outline rather than the top-level
 * list. Comma-separated id lists are stored as text and converted on each read. Filter lists are
 * joined with the same separator that FilterCondition.parse splits on.
 */
package com.brabeza;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.load.Persister;

import com.brabeza.licensing.DateRange;
import com.brabeza.licensing.DateUnit;
import com.brabeza.licensing.TaskView;

@Root(name = "project")
public class LocaleSettings {
    /**
     * Static and not serialized; it is set through setFontName and shared by all instances.
     */
    private static String fontName = null;

    @Attribute(required = false)
    private int firstDayOfWeek = Calendar.MONDAY;

    @Attribute(required = false)
    private boolean restricted = false;

    /**
     * Comma-separated item ids, parsed by numbers on each getBlockedIds call.
     */
    @Attribute(required = false)
    private String blocked = "";

    @Attribute(required = false)
    private String columns = "";

    @ElementList(entry = "resource", inline = true, required = false)
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    @ElementList(entry = "item", inline = true, required = false)
    private ArrayList<Item> items = new ArrayList<Item>();

    /**
     * Not serialized; the path, view and outline are all set after reading.
     */
    private String filePath;
    private TaskView view;
    /**
     * Flattened preorder list of every item; only load fills it, so an instance created any other
     * way has an empty outline.
     */
    private final ArrayList<Item> outline = new ArrayList<Item>();

    public static LocaleSettings load(String path) throws Exception {
        LocaleSettings settings = new Persister().read(LocaleSettings.class, new File(path));
        settings.filePath = path;
        for (Item item : settings.items) {
            // Linking must follow reading, because parents, levels and the outline are not stored
            // in the XML.
            item.link(null, settings.outline);
        }
        return settings;
    }

    public void exportTo(String path) throws ExportException {
        try {
            // Writes only the serialized fields, not the path, view or outline; any failure is
            // rethrown as ExportException.
            new Persister().write(this, new File(path));
        }
        catch (Exception ex) {
            throw new ExportException(ex);
        }
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public ArrayList<Integer> getBlockedIds() {
        return numbers(blocked);
    }

    public ArrayList<Integer> getColumns() {
        return numbers(columns);
    }

    /**
     * Stores the field ids as comma-joined text, so [0, 1, 10] becomes 0,1,10.
     */
    public void setColumns(List<Integer> fields) {
        StringBuilder text = new StringBuilder();
        for (Integer field : fields) {
            text.append(text.length() > 0 ? "," : "").append(field);
        }
        columns = text.toString();
    }

    /**
     * Blank pieces are skipped, so an empty string gives an empty list; a non-numeric piece throws
     * NumberFormatException.
     */
    private static ArrayList<Integer> numbers(String text) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (String part : text.split(",")) {
            if (part.trim().length() > 0) {
                list.add(Integer.valueOf(part.trim()));
            }
        }
        return list;
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }

    /**
     * Returns the non-empty group names, sorted and without duplicates.
     */
    public Set<String> getGroupNames() {
        Set<String> groups = new TreeSet<String>();
        for (Activity activity : activities) {
            if (activity.getGroup() != null && activity.getGroup().length() > 0) {
                groups.add(activity.getGroup());
            }
        }
        return groups;
    }

    public ArrayList<Item> getItems() {
        return outline;
    }

    /**
     * Takes the earliest start and the latest finish across all items, skipping missing dates, and
     * returns null if no item has a start or none has a finish. The end is pushed to the last
     * second of the finish day, so a finish of the 9th gives the 9th at 23:59:59.
     */
    public DateRange getSpan() {
        Date start = null;
        Date finish = null;
        for (Item item : outline) {
            Date s = (Date) item.get(ColumnKind.START.getField());
            Date f = (Date) item.get(ColumnKind.FINISH.getField());
            start = (s != null && (start == null || s.before(start))) ? s : start;
            finish = (f != null && (finish == null || f.after(finish))) ? f : finish;
        }
        return start == null || finish == null ? null : new DateRange(start, new DateRange(finish, DateUnit.DAY).getTo());
    }

    /**
     * Joins the toString forms of the conditions with the semicolon separator, giving text that
     * FilterCondition.parse reads back.
     */
    public String format(LinkedList<FilterCondition> conditions) {
        StringBuilder text = new StringBuilder();
        for (FilterCondition condition : conditions) {
            text.append(text.length() > 0 ? FilterCondition.SEPARATOR : "").append(condition);
        }
        return text.toString();
    }

    public TaskView getView() {
        return view;
    }

    public void setView(TaskView view) {
        this.view = view;
    }
}
