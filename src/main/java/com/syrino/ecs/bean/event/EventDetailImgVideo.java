/*
 * Holds one event result rather than a list, covering the event's identity, state, plan and
 * execution details, along with detailList, the entries attached to that event. Each
 * DetailListBean carries content with its contentType, a callingUrl, src and dest, a start time,
 * and its own record, exec and event ids. All three classes implement Serializable.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：查看商务编号数据流
 */
public class EventDetailImgVideo implements Serializable {

    public ResultBean result;
    public String desc;
    public Object obj;
    /**
     * Same obj, desc and code trio as most response classes in this package.
     */
    public int code;


    public static class ResultBean implements Serializable {

        public String lastExecTime;
        public int createUserId;
        public String eventState;
        public int updateUserId;
        public int isdel;
        public String loginName;
        public String domainCode;
        public String eventCode;
        public String eventName;
        public String eventDesc;
        public String createTime;
        public String entCode;
        public String dataSrc;
        public int nofuzzy;
        public int id;
        public String recType;
        public String planTime;
        public String execName;
        public int eventId;
        public int headPerson;
        public String execTime;
        public String execNote;
        public String execStatus;
        public String execType;
        public List<DetailListBean> detailList;



        /**
         * Nested inside ResultBean, so code elsewhere refers to it as ResultBean.DetailListBean.
         */
        public static class DetailListBean implements Serializable {

            public String callingUrl;
            public String contentType;
            public String dest;
            public String src;
            public int nofuzzy;
            public String content;
            public String domainCode;
            public String startTime;
            public String extendCol2;
            public int isdel;
            public String execType;
            public int createUserId;
            public String createTime;
            public int id;
            /**
             * recordId, execId and eventId are int ids, unlike the String codes above.
             */
            public int recordId;
            public int execId;
            public int eventId;
            public int updateUserId;
            public String userType;
            public String callCode;
        }
    }
}
