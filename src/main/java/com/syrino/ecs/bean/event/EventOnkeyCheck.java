/*
 * Holds a code, a description, an untyped obj and a list of event records. Each record has names
 * and codes with readable labels for state, grade, classify and data source, plus plan and
 * execution times and owner, department and case ids. Neither class implements Serializable.
 */
package com.syrino.ecs.bean.event;

import java.util.List;

/**
 * 注释：通过正常流程一键制定
 */

public class EventOnkeyCheck {

    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;

    public static class ResultBean {

        public String eventDesc;
        public String eventState;
        public int createUserId;
        public String gradeName;
        public String updateTime;
        public int nofuzzy;
        public int isdel;
        public String planTime;
        public String eventCode;
        public String eventName;
        public String createTime;
        public String grade;
        public String entCode;
        public String stateName;
        /**
         * Typed Object, so the value has no fixed type.
         */
        public Object refCount;
        public String dataSrc;
        public String classifyName;
        public String eventNote;
        public String recType;
        public String extendCol1;
        /**
         * A String, while the other ids here are ints.
         */
        public String execId;
        public String execState;
        public String classify;
        public int deptId;
        public int empCount;
        public int caseId;
        public int id;
        public int headPerson;
        public String entName;
        public String dataSrcName;
        public String planEndTime;
        public String execName;
        public String lastExecTime;
        public int reserveId;
        public int updateUserId;
    }
}
