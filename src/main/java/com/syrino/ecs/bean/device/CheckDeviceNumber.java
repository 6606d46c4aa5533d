/*
 * Holds a numeric code, a description, an untyped obj and a list of user records. Each record has
 * ids, a login name, name, sex, email, phone, address, image url, enterprise code, job id, user
 * type and five spare extendIndex strings; both classes implement Serializable.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：验证当前设备是否存在并审核
 */
public class CheckDeviceNumber implements Serializable {

    /**
     * Typed as Object, so readers must cast it to whatever was stored.
     */
    public Object obj;
    public int code;
    public String desc;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String createTime;
        public String refCount;
        public String loginName;
        public int id;
        public int createUserId;
        public String name;
        public int isdel;
        public int nofuzzy;
        public String email;
        public String extendIndexa;
        public String extendIndexb;
        public String extendIndexc;
        public String extendIndexd;
        public String extendIndexe;
        public String imgUrl;
        public String entCode;
        public int sex;
        public String address;
        public int jobId;
        public String password;
        public int userType;
        public String mobilePhone;
    }
}
