/*
 * Upload response with a code, a desc, a string obj and a list of result strings.
 */
package com.syrino.ecs.bean.message;

import java.util.List;

public class UploadImage {

    public int code;
    public String desc;
    public String obj;
    public List<String> result;
}
