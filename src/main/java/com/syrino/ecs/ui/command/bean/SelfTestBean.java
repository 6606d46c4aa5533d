/*
 * Tracks one named test's pass, loading and checked flags, all false by default.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

public class SelfTestBean implements Serializable {
    public String testName;
    public boolean isPass;
    public boolean isLoading;
    public boolean isChecked;
}
