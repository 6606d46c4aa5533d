/*
 * Serializable response wrapper holding a code, a desc, an untyped obj and a list of
 * CommonGroupDetailsBean entries.
 */
package com.syrino.ecs.bean.contacts;

import java.io.Serializable;
import java.util.List;

public class CommonGroupDetails implements Serializable {

    public Object obj;
    public int code;
    public String desc;
    public List<CommonGroupDetailsBean> result;


}
