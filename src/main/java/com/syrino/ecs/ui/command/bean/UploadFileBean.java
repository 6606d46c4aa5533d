/*
 * Two public fields and no methods, filled directly by the code that parses the reply.
 */
package com.syrino.ecs.ui.command.bean;

/**
 * Reply of uploadFile: its code and message.
 */
public class UploadFileBean {

    public int code;
    public String desc;
}
