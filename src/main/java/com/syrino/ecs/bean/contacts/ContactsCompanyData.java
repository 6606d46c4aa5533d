/*
 * Response wrapper whose result holds a nofuzzy int, a typed list of EntListBean and untyped
 * department and user lists.
 */
package com.syrino.ecs.bean.contacts;

import java.util.List;

public class ContactsCompanyData {

    public Object obj;
    public ResultBean result;
    public int code;
    public String desc;

    public static class ResultBean {
        public int nofuzzy;
        public List<EntListBean> entList;
        public List<?> depList;
        public List<?> userList;
    }
}
