/*
 * Holds a reply of code, description, untyped obj and a list of menu entries, each with name, URL,
 * image, menu type, level, parent id and priority; unlike LogInResponce, nothing here is
 * Serializable.
 */
package com.syrino.ecs.bean.login;

import java.util.List;

public class LoginHomeMoudle {

    public int code;
    public String desc;
    public Object obj;
    public List<ResultBean> result;

    public static class ResultBean {

        public String description;
        public String extendIndexa;
        public int id;
        public String imgUrl;
        public int isdel;
        public int level;
        public int menuType;
        public String menuUrl;
        public int modelId;
        public String name;
        public int nofuzzy;
        public int parentId;
        public int priority;
        public int userId;
    }
}
