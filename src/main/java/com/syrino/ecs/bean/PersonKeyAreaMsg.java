/*
 * Holds a response with a code, a description, an untyped obj and a list of key-area entries. Each
 * ResultBean carries a centre lat and lng with a radius, two extra coordinate pairs (lat1/lng1 and
 * lat2/lng2) and a polygons string. shapeType, rangType and areaType are all kept as strings.
 */
package com.syrino.ecs.bean;

import java.util.List;

/**
 * @类描述：人员的重点区域数据
 */
public class PersonKeyAreaMsg {

    public int code;
    public String desc;
    public Object obj;
    public List<ResultBean> result;

    /**
     * refCount here is a String, while the other result beans type it as Object.
     */
    public static class ResultBean {
        public String rangType;
        public int createUserId;
        public double lng2;
        public double lng1;
        public double lat2;
        public double lat1;
        public int isdel;
        public String createTime;
        public int id;
        public int efenceId;
        public String bcsId;
        public String endTime;
        public int timeSpanId;
        public double lat;
        public String refCount;
        public int streetId;
        public String timeSpanName;
        public String entCode;
        public double lng;
        public String title;
        public int nofuzzy;
        public String polygons;
        public String streetName;
        public double radius;
        public String fenceStyle;
        public String areaType;
        public String startTime;
        public String shapeType;
        public String name;
    }
}
