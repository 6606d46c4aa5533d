/*
 * Holds a single public int field and has no behavior.
 */
package com.syrino.ecs.ui.contacts;

public class TestData {
    public int a;
}
