package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：备注信息
 */

public class EventRemarksData implements Serializable {

    /**
     * Response wrapper; result holds remark entries grouped by groupId.
     */
    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;

    /**
     * Serializable, like the outer class, so a filled list can be serialized.
     */
    public static class ResultBean implements Serializable {

        public String dataId;
        public String dataName;
        public int isdel;
        public String groupId;
        public int createUserId;
        public int id;
        public String groupName;
        public int nofuzzy;
        public String createTime;
    }
}
