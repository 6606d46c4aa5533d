/*
 * Holds a code, a description, an untyped obj and a list of EventCheckPersonBean records.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：查看某个执行人的任务状态
 */
public class EventCheckPerson implements Serializable {

    public Object obj;
    public int code;
    public String desc;
    public List<EventCheckPersonBean> result;
}
