/*
 * Root XML holder for the annotation list; changes through setAnnotation keep at most one
 * annotation per item id. Lookups are linear scans in list order.
 */
package com.brabeza.spv.data.shadowData;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "annotations")
public class SPVProjectData {
    @ElementList(entry = "annotation", inline = true, required = false)
    private ArrayList<Annotation> annotations = new ArrayList<Annotation>();

    public ArrayList<Annotation> getAnnotations() {
        return annotations;
    }

    /**
     * Returns the first annotation with this item id, or null if none.
     */
    public Annotation getAnnotation(int itemId) {
        for (Annotation annotation : annotations) {
            if (annotation.getItemId() == itemId) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Replacing keeps the old id; a new item gets one more than the largest id present, or 1 for
     * an empty list. Example: with ids 1 and 2, a new item gets 3, while replacing the item
     * holding id 1 keeps 1.
     */
    public void setAnnotation(int itemId, String iconName, String comment) {
        Annotation old = getAnnotation(itemId);
        long id = 1;
        for (Annotation annotation : annotations) {
            id = Math.max(id, annotation.getId() + 1);
        }
        remove(itemId);
        annotations.add(new Annotation(old == null ? id : old.getId(), itemId, iconName, comment));
    }

    /**
     * With no match, getAnnotation gives null and ArrayList.remove(null) removes nothing unless
     * the list holds a null entry.
     */
    public void remove(int itemId) {
        annotations.remove(getAnnotation(itemId));
    }
}
