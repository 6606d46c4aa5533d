/*
 * Carries a person's name, number and address as three plain strings.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

public class IdCardBean implements Serializable {
    public String name;
    public String number;
    public String address;
}
