package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

/**
 * Only a status code and description are returned, with no payload.
 */
public class FaceResultBean implements Serializable{

    public int code;
    public String desc;
}
