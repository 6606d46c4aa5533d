/*
 * Holds a code, a description, an untyped obj and one created event record with its code, name,
 * description, state, grade, classify, plan time, data source and creator and updater ids.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;

/**
 * 注释：命令下发一键创建案件
 */
public class OnkeyCommandEvent implements Serializable {

    public Object obj;
    public String desc;
    public int code;
    /**
     * A single record, unlike the result lists in most response classes here.
     */
    public ResultBean result;

    public static class ResultBean implements Serializable{

        public int updateUserId;
        public String entCode;
        public String eventState;
        public int isdel;
        public String updateTime;
        public int nofuzzy;
        public String planTime;
        public String eventCode;
        public String eventName;
        public String createTime;
        public String grade;
        public int createUserId;
        public String dataSrc;
        public int id;
        public String recType;
        public String execId;
        public String classify;
        public String eventDesc;
    }
}
