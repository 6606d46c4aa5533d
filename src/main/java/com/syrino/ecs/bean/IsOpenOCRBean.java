/*
 * Serializable result with a numeric code and a description for the OCR setting.
 */
package com.syrino.ecs.bean;

import java.io.Serializable;

/**
 * @类描述：是否开启ocr
 */
public class IsOpenOCRBean implements Serializable {

    public int code;
    public String desc;
}
