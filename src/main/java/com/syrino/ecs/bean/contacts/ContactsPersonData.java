/*
 * Serializable response wrapper, itself an IDepartView, whose result list holds per-person
 * records. Each record is both an IDepartView and an ICompanyView, so one object can be placed in
 * either kind of list.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartView;

import java.io.Serializable;
import java.util.List;

public class ContactsPersonData implements Serializable, IDepartView {

    public String desc;
    public int code;
    public Object obj;
    public List<ResultBean> result;


    /**
     * Person record that mixes profile fields from the response with the chooseStatus and
     * groupChooseStatus selection flags, both starting false.
     */
    public static class ResultBean implements Serializable, IDepartView, ICompanyView {

        public String entCode;
        public String loginName;
        public String updateTime;
        public String createTime;
        public String domainCode;
        public int sex;
        public int isdel;
        public String entName;
        public int createUserId;
        public int updateUserId;

        public String firstZM;
        public String email;
        public int groupId;
        public int depId;
        public String depName;
        public String name;
        public String address;
        public String mobilePhone;
        public String imgUrl;
        public int id;
        public Object password;
        public String jobName;
        public int jobId;
        /**
         * isOnline and isCommonContents are strings here, while PersonDetailMsg.ResultBean types
         * isCommonContents as an int, so values cannot be copied across without converting them.
         */
        public String isOnline;
        public String isCommonContents;
        public int userType;
        public int nofuzzy;
        public boolean chooseStatus;
        public boolean groupChooseStatus;
    }
}
