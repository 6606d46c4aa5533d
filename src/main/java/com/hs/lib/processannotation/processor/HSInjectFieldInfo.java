/*
 * Holds what the adapter code needs about one field: the field's name, its declared type and an
 * optional injection name, from which nodeKey picks the lookup key.
 */
package com.hs.lib.processannotation.processor;

/** One @ObjectInject field of a class. */
public class HSInjectFieldInfo {
    private String injectName;
    private String fieldType;
    private String fieldValue;
    private String className;

    public void setInjectName(String injectName) {
        this.injectName = injectName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /** The node key the field is filled from: its @Named name, else its type. */
    String nodeKey() {
        // Example: a field of type com.a.Dao with no name gives the key com.a.Dao; the same field
        // with the name db gives the key db.
        return injectName != null ? injectName : fieldType;
    }

    String getFieldType() {
        return fieldType;
    }

    /**
     * fieldValue is used as the field name on the left side of the adapter's assignment.
     */
    String getFieldValue() {
        return fieldValue;
    }
}
