/*
 * Request holder made of a url and a params object that lists user ids under one domain code. Both
 * constructors create their child objects up front, so callers can add to params.listUser without
 * null checks.
 */
package com.syrino.ecs.bean.message;

import java.util.ArrayList;

public class GetContantsInfo {

    public String url;
    public ContantsInfo params;

    public GetContantsInfo() {
        params = new ContantsInfo();
    }

    public static class ContantsInfo {

        public String strUserDomainCode;
        public ArrayList<UserID> listUser;

        public ContantsInfo() {
            listUser = new ArrayList<>();
        }

        public static class UserID {

            public String strUserID;

            public UserID(String strUserID) {
                this.strUserID = strUserID;
            }
        }
    }
}
