/*
 * Holds the people a one-key help call goes to. Each ResultBean is one person, with an id, a name,
 * a login name, an enterprise code and a domain code.
 */
package com.syrino.ecs.bean.event;

import java.util.List;

/**
 * Reply of getUserContacts with type 3: the people a one-key help call goes to.
 */
public class HelpPeoples {

    /**
     * Only getters are shown and nothing in this class assigns result, so it stays null until
     * something outside sets it.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String loginName;
        private String entCode;
        private String domainCode;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getEntCode() {
            return entCode;
        }

        public String getDomainCode() {
            return domainCode;
        }
    }
}
