/*
 * Holds a code, a description, an untyped obj and a list of task records. Each record has event
 * and case names, a state with its label, plan and end times, a head person with name, and person,
 * department and reserve ids.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：个人任务一键制定（通过正常案件）
 */
public class TaskEventOnkey {

    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;


    /**
     * Only the nested records implement Serializable, so one record can go through Java
     * serialization but the outer holder cannot.
     */
    public static class ResultBean implements Serializable {

        public String eventState;
        public int createUserId;
        public String eventNote;
        public String updateTime;
        public int isdel;
        public String planTime;
        public String eventCode;
        public String eventName;
        public String createTime;
        public int deptId;
        public String dataSrc;
        public String entCode;
        public String caseName;
        public int reserveId;
        public int id;
        public int headPerson;
        public String recType;
        public String headPerName;
        public int updateUserId;
        public int personId;
        public int nofuzzy;
        public String planEndTime;
        public String execName;
        public String lastExecTime;
        public String stateName;
        public String execId;
    }
}
