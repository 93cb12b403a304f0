/*
 * Represents one filter test on an item field, built either by the static factories or by parsing
 * stored text. The factories build single-element lists for date windows and ranges. parse splits
 * text on semicolons and reads each piece in the form field|OPERATOR|from|to|fixed, which is the
 * same form toString writes, so stored filters survive a write and a read. matches reads the
 * item's converted value and applies the operator. If any piece fails to parse, the whole text is
 * treated as one resource name instead.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.licensing.CalendarUtil;

public class FilterCondition {
    /**
     * Joins conditions in stored text; it is package-visible so LocaleSettings.format writes the
     * same separator that parse splits on.
     */
    static final String SEPARATOR = ";";
    /**
     * Separates the five parts of one condition; because | is a regex metacharacter, read escapes
     * it before splitting.
     */
    private static final String PART = "|";

    private final int field;
    private final FilterOperator operator;
    private final Object from;
    private final Object to;
    /**
     * Carried through parsing and writing but never consulted by matches; factories set it true
     * for absolute ranges and false for relative ones.
     */
    private final boolean fixed;

    public FilterCondition(int field, FilterOperator operator, Object from, Object to, boolean fixed) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.fixed = fixed;
    }

    public FilterOperator getOperator() {
        return operator;
    }

    /**
     * Reads the value through Item.get, so date columns arrive as Date, number columns as Double
     * or null, and missing text as an empty string.
     */
    public boolean matches(Item item) {
        Object value = item.get(field);
        switch (operator) {
            case EQUALS:
                return String.valueOf(value).equals(String.valueOf(from));
            case AT_MOST:
                // Null and non-numeric values fail; when the value is numeric, from must also hold
                // a Number or the cast throws.
                return value instanceof Number && ((Number) value).doubleValue() <= ((Number) from).doubleValue();
            case WITHIN:
                // Inclusive at both ends, so a date equal to from or to matches; null and non-date
                // values fail.
                return value instanceof Date && !((Date) value).before((Date) from) && !((Date) value).after((Date) to);
            case OVERLAPS:
                // Ignores this condition's own field and tests the item's start and finish; an
                // item from the 3rd to the 9th overlaps a window from the 5th to the 6th because
                // it starts no later than to and finishes no earlier than from.
                Date start = (Date) item.get(ColumnKind.START.getField());
                Date finish = (Date) item.get(ColumnKind.FINISH.getField());
                return start != null && finish != null && !start.after((Date) to) && !finish.before((Date) from);
            case CONTAINS:
                // Splits the comma-joined resource list built by Item.get and trims each name, so
                // names joined with ", " still match; the comparison is exact and case-sensitive.
                for (String name : String.valueOf(value).split(",")) {
                    if (name.trim().equals(from)) {
                        return true;
                    }
                }
                return false;
            default:
                // IS_ANY_VALUE falls through to here and accepts every item.
                return true;
        }
    }

    /**
     * Tests start dates when byStart is true and finish dates otherwise, against an inclusive
     * window.
     */
    public static LinkedList<FilterCondition> forPeriod(Date from, Date to, boolean byStart) {
        return single(byStart ? ColumnKind.START.getField() : ColumnKind.FINISH.getField(), FilterOperator.WITHIN, from, to, true);
    }

    public static LinkedList<FilterCondition> forRelativePeriod(int code, Date from, Date to) {
        // Code 2 selects the start column; any other code selects the finish column.
        return single(code == 2 ? ColumnKind.START.getField() : ColumnKind.FINISH.getField(), FilterOperator.WITHIN, from, to, false);
    }

    public static LinkedList<FilterCondition> forDateSet(Date from, Date to) {
        // The START field stored here is not read by matches, because OVERLAPS always tests both
        // start and finish.
        return single(ColumnKind.START.getField(), FilterOperator.OVERLAPS, from, to, true);
    }

    public static LinkedList<FilterCondition> forRelativeDateSet(Date from, Date to) {
        return single(ColumnKind.START.getField(), FilterOperator.OVERLAPS, from, to, false);
    }

    /**
     * Covers the whole calendar day of date, from midnight to one second before the next midnight.
     */
    public static LinkedList<FilterCondition> forDate(Date date) {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(date);
        CalendarUtil.truncate(start, false);
        return forDateSet(start.getTime(), endOf(start, 1));
    }

    public static LinkedList<FilterCondition> forRange(Date from, Date to) {
        return forPeriod(from, to, true);
    }

    public static LinkedList<FilterCondition> forRangeAlt(Date from, Date to) {
        return forPeriod(from, to, false);
    }

    public static LinkedList<FilterCondition> forPreset1() {
        return window(7);
    }

    public static LinkedList<FilterCondition> forPreset2() {
        return window(14);
    }

    public static LinkedList<FilterCondition> forPreset3() {
        return window(28);
    }

    public static LinkedList<FilterCondition> forPreset4() {
        return window(-7);
    }

    public static LinkedList<FilterCondition> forPreset5() {
        return window(-14);
    }

    public static LinkedList<FilterCondition> forPreset6() {
        return window(-28);
    }

    /**
     * Positive days give a window that begins today at midnight; negative days give a window that
     * ends with today. For -7, start moves back 6 days, so the window covers today and the six
     * days before it, ending today at 23:59:59.
     */
    private static LinkedList<FilterCondition> window(int days) {
        GregorianCalendar start = new GregorianCalendar();
        CalendarUtil.truncate(start, false);
        if (days < 0) {
            start.add(Calendar.DATE, days + 1);
        }
        return forDateSet(start.getTime(), endOf(start, Math.abs(days)));
    }

    /**
     * Works on a clone so the caller's calendar is left unchanged; subtracting one second keeps
     * the end inside the period, so Monday 00:00 plus 1 day gives Monday 23:59:59.
     */
    private static Date endOf(GregorianCalendar start, int days) {
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(Calendar.DATE, days);
        end.add(Calendar.SECOND, -1);
        return end.getTime();
    }

    private static LinkedList<FilterCondition> single(int field, FilterOperator operator, Object from, Object to, boolean fixed) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        list.add(new FilterCondition(field, operator, from, to, fixed));
        return list;
    }

    /**
     * In group mode it collects one CONTAINS test per activity whose group equals text; settings
     * must be non-null here, and a group with no members yields an empty list. Otherwise, null or
     * empty text returns null, meaning no filter.
     */
    public static LinkedList<FilterCondition> parse(String text, boolean group, LocaleSettings settings) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        if (group) {
            for (Activity activity : settings.getActivities()) {
                if (text.equals(activity.getGroup())) {
                    list.add(new FilterCondition(ColumnKind.RESOURCES.getField(), FilterOperator.CONTAINS, activity.getResourceName(), null, true));
                }
            }
            return list;
        }
        if (text == null || text.length() == 0) {
            return null;
        }
        // If any piece is unreadable, the whole original text becomes a single resource-name test
        // and pieces already read are dropped; plain text such as Design has no | parts, so it
        // filters by that resource.
        for (String part : text.split(SEPARATOR)) {
            FilterCondition condition = read(part);
            if (condition == null) {
                return single(ColumnKind.RESOURCES.getField(), FilterOperator.CONTAINS, text, null, true);
            }
            list.add(condition);
        }
        return list;
    }

    private static FilterCondition read(String text) {
        // A limit of -1 keeps trailing empty strings, so empty from and to slots still count
        // toward the required five parts.
        String[] parts = text.split("\\" + PART, -1);
        if (parts.length != 5 || !parts[0].matches("\\d+")) {
            return null;
        }
        // The operator name must match exactly, including case; an unknown name makes the piece
        // unreadable.
        for (FilterOperator operator : FilterOperator.values()) {
            if (operator.name().equals(parts[1])) {
                return new FilterCondition(Integer.parseInt(parts[0]), operator, readValue(parts[2]), readValue(parts[3]), Boolean.parseBoolean(parts[4]));
            }
        }
        return null;
    }

    /**
     * The first character tags the type: d means epoch milliseconds, n means a number (Double if
     * it contains a dot, else Integer), and any other tag means text with the tag stripped. An
     * empty string means null.
     */
    private static Object readValue(String text) {
        if (text.length() == 0) {
            return null;
        }
        String value = text.substring(1);
        switch (text.charAt(0)) {
            case 'd':
                return new Date(Long.parseLong(value));
            case 'n':
                return value.contains(".") ? (Object) Double.valueOf(value) : (Object) Integer.valueOf(value);
            default:
                return value;
        }
    }

    /**
     * Inverse of readValue: null writes as empty, a date as d plus its milliseconds, a number as n
     * plus its text, and anything else as s plus its text.
     */
    private static String writeValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return "d" + ((Date) value).getTime();
        }
        return (value instanceof Number ? "n" : "s") + value;
    }

    @Override
    public String toString() {
        // For example, a start window writes as 10|WITHIN|d1000|d2000|true, which read turns back
        // into an equal condition.
        return field + PART + operator.name() + PART + writeValue(from) + PART + writeValue(to) + PART + fixed;
    }
}
