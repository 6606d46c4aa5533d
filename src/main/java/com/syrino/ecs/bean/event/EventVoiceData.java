/*
 * One voice recording entry: its local file path, its length in seconds, a date string, a remote
 * callingUrl and id, and flags for upload and deletion state.
 */
package com.syrino.ecs.bean.event;

public class EventVoiceData {

    public String id;
    public String contentType;
    // 表示本地路径 加上serverDeleted表示远程文件被删除
    public boolean localServer;
    // 上传文件时标志文件是否被上传
    public boolean serverDelete;
    public String mSdfDate;
    public int mTimeSeconds;
    public String callingUrl;
    public String mRecordFilePath;
    public boolean uploadStatus;
    public String loginName;
}
