/*
 * Playback data: a record URL; the name defaults to empty and the start and end times to "0".
 */
package com.syrino.ecs.bean;

import java.io.Serializable;

public class VideoPlayBean implements Serializable {

    public String strRecordUrl;
    public String meetingName = "";
    public String startTime = "0";
    public String endTime = "0";
}
