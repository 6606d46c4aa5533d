/*
 * Serializable event record with every field marked @Column: owner userId, a string id, the task
 * name, entCode, an image list kept as one string, a haveVideo int and videoPosition.
 */
package com.syrino.ecs.bean;

import java.io.Serializable;

import ttyy.com.datasdao.annos.Column;

public class OverallEventData implements Serializable {
    @Column
    public int userId;
    @Column
    public String id;
    @Column
    public String taskName;
    @Column
    public String entCode;
    @Column
    public String overallImageList;
    @Column
    public int haveVideo;
    //事件详情页 指定位置播放视频
    @Column
    public int videoPosition;

    @Override
    public String toString() {
        // Wraps string fields in quotes, so a null id prints as 'null'.
        return "OverallEventData{" +
                "userId=" + userId +
                ", id='" + id + '\'' +
                ", taskName='" + taskName + '\'' +
                ", entCode='" + entCode + '\'' +
                ", overallImageList='" + overallImageList + '\'' +
                ", haveVideo=" + haveVideo +
                ", videoPosition=" + videoPosition +
                '}';
    }
}
