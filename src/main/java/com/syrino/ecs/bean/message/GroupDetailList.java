/*
 * Response envelope with an int code, a desc, an untyped obj and a result list of group rows.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;
import java.util.List;

public class GroupDetailList implements Serializable {

    public int code;
    public String desc;
    public Object obj;
    public List<ResultBean> result;

    /**
     * Must stay Serializable too, because serializing the outer object writes every element of
     * result.
     */
    public static class ResultBean implements Serializable {

        public int id;
        public String groupName;
        public int groupType;
        public Object refCount;
        public String entCode;
        public String createTime;
        public int createUserId;
        public String updateTime;
        public int updateUserId;
        public int isdel;
        public String sourceGroupId;
        public int userId;
        public int nofuzzy;
    }
}
