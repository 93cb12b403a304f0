/*
 * Simple XML mapping of one annotation on an item: numeric id, item id and icon name as
 * attributes, plus an optional comment element. The no-argument constructor lets the deserializer
 * build instances.
 */
package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "annotation")
public class Annotation {
    public static boolean stateFlag = false;

    @Attribute
    private long id;

    @Attribute
    private int itemId;

    @Attribute
    private String iconName;

    @Element(required = false)
    private String comment;

    public Annotation() {
    }

    public Annotation(long id, int itemId, String iconName, String comment) {
        this.id = id;
        this.itemId = itemId;
        this.iconName = iconName;
        this.comment = comment;
    }

    public long getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * The comment element is optional, so an absent comment becomes an empty string and callers
     * never see null.
     */
    public String getComment() {
        return comment == null ? "" : comment;
    }
}
