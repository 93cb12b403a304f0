/*
 * Maps a resource XML element that has a required name attribute and an optional group attribute,
 * read through the Simple XML framework.
 */
package com.brabeza;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "resource")
public class Activity {
    @Attribute
    private String name;

    @Attribute(required = false)
    private String group;

    public String getResourceName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
