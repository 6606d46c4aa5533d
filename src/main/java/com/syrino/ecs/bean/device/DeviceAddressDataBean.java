/*
 * Holds a code, an untyped obj and a list of records, each with an id, a roomName, a roomgroupId,
 * an endCode and the int flags isdel and nofuzzy.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;
import java.util.List;

public class DeviceAddressDataBean implements Serializable {

    public Object obj;
    public int code;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public int id;
        public int roomgroupId;
        public String endCode;
        public int nofuzzy;
        public String roomName;
        public int isdel;
    }
}
