/*
 * Holds a code, a description, an untyped obj and a list of the package-level ResultBean, which
 * carries a chooseStatus selection flag.
 */
package com.syrino.ecs.bean.event;

import java.util.List;

/**
 * 注释：生成的开放式案件
 */
public class EventOnkeyData {

    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;
}
