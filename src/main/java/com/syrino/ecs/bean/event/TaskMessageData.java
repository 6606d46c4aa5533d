/*
 * Holds a code, a description, an untyped obj and a list of message records. Each record has
 * content with its contentType, src and dest with the source's name and enterprise code, an image
 * url, a start time, and event, exec and record ids.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.List;

public class TaskMessageData implements Serializable {

    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String execType;
        public String callCode;
        public String imgUrl;
        public String dest;
        public String src;
        public int nofuzzy;
        public String  content;
        public String domainCode;
        public int isdel;
        public String contentType;
        /**
         * remark, entCode, execName, execLoginName and destList are typed Object, so they have no
         * fixed type and need a cast before use.
         */
        public Object remark;
        public int refCount;
        public int createUserId;
        public int id;
        public Object entCode;
        public int execId;
        public int updateUserId;
        public String userType;
        public int eventId;
        public Object execName;
        public String createTime;
        public String srcName;
        public String srcEntCode;
        public int recordId;
        public String startTime;
        public Object execLoginName;
        public Object destList;
    }
}
