/*
 * Holds a response code, a description and a result delivered as one string.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

/**
 * 身份证OCR识别返回的bean
 */

public class OCRIdCardBean implements Serializable{

    public int code;
    public String result;
    public String desc;
}
