/*
 * Enumerates the known item columns. Each constant pairs the numeric field id that keys raw item
 * data with a display label and a value type, and the type decides how the raw text is converted
 * when read.
 */
package com.brabeza;

public enum ColumnKind {
    ID(0, "ID", Type.NUMBER),
    NAME(1, "Name", Type.NAME),
    NOTES(6, "Notes", Type.NOTES),
    TYPE(7, "Type", Type.TEXT),
    STATUS(8, "Status", Type.TEXT),
    START(10, "Start", Type.DATE),
    FINISH(11, "Finish", Type.DATE),
    WORK(12, "Work", Type.NUMBER),
    RESOURCES(13, "Resources", Type.TEXT),
    LEVEL(14, "Level", Type.NUMBER),
    LINK(186, "Link", Type.LINK),
    LINK_SUB(187, "Link Sub-address", Type.LINK);

    public enum Type {
        TEXT, NAME, NOTES, DATE, LINK, NUMBER
    }

    private final int field;
    private final String label;
    private final Type type;

    ColumnKind(int field, String label, Type type) {
        this.field = field;
        this.label = label;
        this.type = type;
    }

    /**
     * Scans all constants in turn and returns null for any field id without a constant, such as 2
     * or 185, so callers must handle null.
     */
    public static ColumnKind forColumn(int field) {
        for (ColumnKind kind : values()) {
            if (kind.field == field) {
                return kind;
            }
        }
        return null;
    }

    public int getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }
}
