/*
 * Holds a response of code, description, an untyped obj and a string result. The nested ResultBean
 * describes a result code, its text and a user list, each user with ID, MAC address, name, state,
 * device type and token ID.
 */
package com.syrino.ecs.ui.command.bean;

import java.util.ArrayList;

public class GetPersonStatus {

    public String result;
    public int code;
    public String desc;
    public Object obj;

    public static class ResultBean {

        public int nResultCode;
        public String strResultDescribe;
        public ArrayList<ListUserBean> listUser;

        public static class ListUserBean {

            public String strUserID;
            public String strMacAddr;
            public String strUserName;
            public int nState;
            public int nDevType;
            public String strUserTokenID;
        }
    }
}
