/*
 * Serializable data for one recording: stream code, bit rate, record id, playback URL, begin
 * offset and distanceTime, plus lists of playback time spans and marks.
 */
package com.syrino.ecs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoRecordInfo implements Serializable {
    public String strStreamCode;
    public int distanceTime;
    public int nBitRate;
    public int nRecordID;
    public String strPlaybackUrl;
    public int nBeginOffset;
    public ArrayList<LstPlaybackTimeInfo> lstPlaybackTimeInfo;
    public ArrayList<LstMarkInfo> lstMarkInfo;

    @Override
    public String toString() {
        // Leaves out distanceTime. The lists print through ArrayList.toString, which shows each
        // element through Object.toString because the nested classes do not override it.
        return "VideoRecordInfo{" +
                "strStreamCode='" + strStreamCode + '\'' +
                ", nBitRate=" + nBitRate +
                ", nRecordID=" + nRecordID +
                ", strPlaybackUrl='" + strPlaybackUrl + '\'' +
                ", nBeginOffset=" + nBeginOffset +
                ", lstPlaybackTimeInfo=" + lstPlaybackTimeInfo +
                ", lstMarkInfo=" + lstMarkInfo +
                '}';
    }

    /**
     * One playback span, with start and end times kept as strings and two int type codes.
     */
    public static class LstPlaybackTimeInfo implements Serializable {
        public String strStartTime;
        public String strEndTime;
        public int nRecordType;
        public int type;
    }

    /**
     * One mark: an int mark time and id, plus when it was added, by whom, its remark and its name.
     */
    public static class LstMarkInfo implements Serializable {
        public int nMarkTime;
        public int nID;
        public String strAddMarkTime;
        public String strAddMarkRemark;
        public String strAddMarkUserName;
        public String strMarkName;
    }
}
