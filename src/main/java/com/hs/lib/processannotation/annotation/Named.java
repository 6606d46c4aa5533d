/*
 * Field annotation with a required name; it is kept in class files only, so it is read at build
 * time rather than through reflection.
 */
package com.hs.lib.processannotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The name of the node that an @ObjectInject field is filled from. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Named {
    String name();
}
