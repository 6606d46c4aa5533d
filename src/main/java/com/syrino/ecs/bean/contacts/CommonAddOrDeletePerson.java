/*
 * Plain result holder with a status code, a description and two untyped payload fields.
 */
package com.syrino.ecs.bean.contacts;

public class CommonAddOrDeletePerson {

    public Object obj;
    public Object result;
    public int code;
    public String desc;


}
