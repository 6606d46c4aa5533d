/*
 * Holds a code, an untyped obj and a list of video entries. Each entry names a device, a video
 * channel, a stream and an sdomain by both code and display name, and gives the room it belongs to
 * by roomId and roomNodeName.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：摄像头列表
 */
public class DeviceDetailVideoBean implements Serializable {

    public Object obj;
    public int code;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String videoStreamName;
        public String sdomainName;
        public String videoChannelName;
        public String videoChannelCode;
        public String videoStreamCode;
        public String sdomainCode;
        public String devCode;
        public int id;
        public int nofuzzy;
        public String extendIndexb;
        public String extendIndexa;
        public String devName;
        public int roomId;
        public String roomNodeName;
    }
}
