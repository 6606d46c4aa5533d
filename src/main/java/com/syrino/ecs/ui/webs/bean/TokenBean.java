/*
 * Holds a response's numeric code, description text and token as public fields.
 */
package com.syrino.ecs.ui.webs.bean;

public class TokenBean {

    public int code;
    public String desc;
    public String token;
}
