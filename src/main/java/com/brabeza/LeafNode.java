/*
 * Maps one resource assignment and its work amount; Item.link sets the back-reference to the
 * owning item, whose dates the cell builder reads.
 */
package com.brabeza;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "assignment")
public class LeafNode {
    @Attribute
    private String resource;

    @Attribute
    private double work;

    private Item item;

    public String getResourceName() {
        return resource;
    }

    public double getWork() {
        return work;
    }

    public Item getItem() {
        return item;
    }

    void setItem(Item item) {
        this.item = item;
    }
}
