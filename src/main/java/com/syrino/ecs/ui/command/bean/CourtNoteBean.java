/*
 * Holds a response code, a description and a result kept as one plain string.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

/**
 * 法庭笔录bean
 */

public class CourtNoteBean implements Serializable{

    public int code;
    public String result;
    public String desc;
}
