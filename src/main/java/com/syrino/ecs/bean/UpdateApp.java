/*
 * Holds the version-update response: code, description, an untyped obj and a single result (not a
 * list) with the download URL, version string, mandatory flag and ids.
 */
package com.syrino.ecs.bean;

/**
 * @类描述：版本更新接口数据
 */
public class UpdateApp {

    public int code;
    public String desc;
    public ResultBean result;
    public Object obj;

    public static class ResultBean {
        public String entCode;
        public String downLoadUrl;
        public int updateUserId;
        public int createUserId;
        public String entName;
        public int isdel;
        public String description;
        public String version;
        public int mandatory;
        public int versionId;
        public int id;
        public String name;
        public int productId;
        public int nofuzzy;
    }
}
