/*
 * Represents one outline row read from XML: raw field text keyed by field id, resource
 * assignments, and nested child items. After deserialization, link must run from each top-level
 * item to set parents, levels and assignment back-links, and to flatten the tree into outline
 * order. get converts raw text by column type, so filters and cell building receive Dates, Doubles
 * or strings.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "item")
public class Item {
    @Attribute
    private int id;

    @ElementMap(entry = "field", key = "id", attribute = true, inline = true, required = false)
    private TreeMap<Integer, String> fields = new TreeMap<Integer, String>();

    @ElementList(entry = "assignment", inline = true, required = false)
    private ArrayList<LeafNode> assignments = new ArrayList<LeafNode>();

    @ElementList(entry = "item", inline = true, required = false)
    private ArrayList<Item> children = new ArrayList<Item>();

    private Item parent;
    /**
     * Starts at 1 and is corrected only by link; top-level items stay at 1, their children get 2,
     * and so on.
     */
    private int level = 1;

    public int getId() {
        return id;
    }

    /**
     * ID, LEVEL and RESOURCES are computed rather than read from fields; RESOURCES joins
     * assignment names with ", " and gives an empty string when there are none.
     */
    public Object get(int field) {
        if (field == ColumnKind.ID.getField()) {
            return id;
        }
        if (field == ColumnKind.LEVEL.getField()) {
            return level;
        }
        if (field == ColumnKind.RESOURCES.getField()) {
            StringBuilder names = new StringBuilder();
            for (LeafNode assignment : assignments) {
                names.append(names.length() > 0 ? ", " : "").append(assignment.getResourceName());
            }
            return names.toString();
        }
        String value = fields.get(field);
        ColumnKind kind = ColumnKind.forColumn(field);
        if (kind != null && kind.getType() == ColumnKind.Type.DATE) {
            return parseDate(value);
        }
        if (kind != null && kind.getType() == ColumnKind.Type.NUMBER) {
            // A missing number returns null rather than 0; Double.valueOf throws on stored text
            // that is not numeric.
            return value == null ? null : Double.valueOf(value);
        }
        return value == null ? "" : value;
    }

    public ArrayList<Item> getChildren() {
        return children;
    }

    public Item getParent() {
        return parent;
    }

    /**
     * Key 0 yields the outline level; every other key yields null.
     */
    public Object getAttribute(int key) {
        return key == 0 ? Integer.valueOf(level) : null;
    }

    public boolean needsLoading() {
        return !children.isEmpty();
    }

    public List<LeafNode> getAssignments() {
        return assignments;
    }

    /**
     * Walks the tree in preorder, appending this item before its children, so the outline lists
     * every parent ahead of its descendants.
     */
    void link(Item parent, List<Item> outline) {
        this.parent = parent;
        this.level = parent == null ? 1 : parent.level + 1;
        outline.add(this);
        for (LeafNode assignment : assignments) {
            assignment.setItem(this);
        }
        for (Item child : children) {
            child.link(this, outline);
        }
    }

    /**
     * Parses yyyy-MM-dd text to local midnight; null or unparseable text gives null.
     */
    static Date parseDate(String value) {
        try {
            return value == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(value);
        }
        catch (ParseException ex) {
            return null;
        }
    }
}
