/*
 * Holds a code, a description, an untyped obj and an ArrayList of per-user records. Each record
 * pairs a position (lat and lng) and an image url with that user's event execution: the event's
 * identity and state, the execution type, status and note, its times, and the user state with its
 * display text.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 注释：个人地址显示
 */
public class EventPersonAddressBean implements Serializable {

    public Object obj;
    public String desc;
    public int code;
    /**
     * Declared as ArrayList, not List, so the field's own type is Serializable.
     */
    public ArrayList<ResultBean> result;

    public static class ResultBean implements Serializable {

        /**
         * Coordinates are Strings and must be parsed before any numeric use.
         */
        public String lng;
        public String imageUrl;
        public String eventCode;
        public String extendCol1;
        public String eventState;
        public String entCode;
        public String execName;
        public String execNote;
        public String sieDomainCode;
        public String execTime;
        public String execType;
        public String dataSrc;
        public int nofuzzy;
        public String planTime;
        public String recType;
        public String eventName;
        public String lat;
        public int eventId;
        public int userId;
        public String sieUserTokenId;
        public String execStatus;
        public String lastExecTime;
        public String eventDesc;
        public String userState;
        public String loginName;
        public int id;
        public String userStatusText;
    }
}
