/*
 * Carries a response of code, description and result list. Its ResultBean has exactly the same
 * fields as AlarmLevelBean's, but the two are separate classes and cannot be assigned to each
 * other.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;
import java.util.List;

public class AlarmTypeBean {

    public int code;
    public String desc;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable{

        public int id;
        public String dataId;
        public String dataName;
        public String groupId;
        public String groupName;
        public int nofuzzy;
        public int isdel;
        public String createTime;
        public int createUserId;
    }
}
