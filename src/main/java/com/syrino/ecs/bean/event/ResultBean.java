/*
 * One event row, listed by EventOnkeyData: case and event names, codes, classify and grade with
 * their labels, state, plan time and execution details. chooseStatus holds the row's selected
 * state and starts out false.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;

public class ResultBean implements Serializable {
    // 案件名称
    public String caseName;
    public String classify;
    public String classifyName;
    public String createTime;
    public int createUserId;
    public String dataSrc;
    public String entCode;
    public String eventCode;
    public String eventDesc;
    public String eventName;
    public String eventState;
    public String execId;
    public String execName;
    public String grade;
    public String gradeName;
    public int id;
    public int isdel;
    public String lastExecTime;
    public int nofuzzy;
    public String planTime;
    public String recType;
    public String stateName;
    public String updateTime;
    public int updateUserId;
    // 是否选中
    public boolean chooseStatus;
}
