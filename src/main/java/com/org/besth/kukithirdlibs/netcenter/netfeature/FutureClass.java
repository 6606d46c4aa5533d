/*
 * Empty public class with no fields or methods, holding no state.
 */
package com.org.besth.kukithirdlibs.netcenter.netfeature;

public class FutureClass {
}
