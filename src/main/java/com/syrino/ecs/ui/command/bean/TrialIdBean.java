/*
 * Holds a response whose result list carries records with string IDs for the record, creator,
 * trial and meeting, plus status and flag integers.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取审讯id的bean
 */

public class TrialIdBean implements Serializable{

    public int code;
    public String desc;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String createTime;
        public String createUserId;
        public int isdel;
        public String trialId;
        public String meetingId;
        public int status;
        public int nofuzzy;
    }
}
