/*
 * String emptiness check in which whitespace-only text counts as not empty.
 */
package com.hs.tools.common.utils;

public final class EmptyUtils {

    private EmptyUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
