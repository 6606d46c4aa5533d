/*
 * Holds a response with a code, description, untyped obj and a list of key-route entries. Each
 * route keeps its geometry in the polygons string, next to shapeType, routeType and the fence
 * fields.
 */
package com.syrino.ecs.bean;

import java.util.List;

/**
 * @类描述：人员的重点路线数据
 */
public class PersonKeyLineMsg {
    public int code;
    public String desc;
    public Object obj;
    public List<ResultBean> result;

    public static class ResultBean {
        public String createTime;
        public String bcsId;
        public String routeName;
        public String shapeType;
        public String entCode;
        public String areaType;
        public String polygons;
        public int createUserId;
        public int efenceId;
        public int isdel;
        public int nofuzzy;
        public int id;
        public String fenceStyle;
        public Object refCount;
        public String routeType;
        public String title;
    }
}
