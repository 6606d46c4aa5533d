/*
 * Response wrapper for one person's details; the outer class is not Serializable, while its
 * ResultBean is.
 */
package com.syrino.ecs.bean.contacts;

import java.io.Serializable;

public class PersonDetailMsg {

    public Object obj;
    public int code;
    public String desc;
    public ResultBean result;

    /**
     * Its fields overlap ContactsPersonData.ResultBean but add contactGroupId and type
     * isCommonContents as an int instead of a String. The two classes are also unrelated types, so
     * neither can be assigned to the other.
     */
    public static class ResultBean implements Serializable {

        public String mobilePhone;
        public int sex;
        public String loginName;
        public String imgUrl;
        public int isdel;
        public String address;
        public String createTime;
        public String domainCode;
        public Object password;
        public String updateTime;
        public String email;
        public int depId;
        public int jobId;
        public String isOnline;
        public String jobName;
        public String entCode;
        public String depName;
        public int id;
        public int createUserId;
        public int updateUserId;
        public String name;
        public String entName;
        public int contactGroupId;
        public int userType;
        public int nofuzzy;
        public int isCommonContents;
        public int groupId;
    }
}
