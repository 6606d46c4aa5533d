/*
 * Holds a command string set at construction plus a message status flag.
 */
package com.syrino.ecs.bean;

public class CommandText {
    public String text;
    public boolean msgStatus;

    public CommandText(String s) {
        this.text = s;
    }
}
