/*
 * Plain holder for one upload item: path, action time and task id, each set through chained
 * setters. Nothing is checked here; ParamsUploadVideo rejects items with no path.
 */
package com.syrino.sdk.sdkabi._params.io;

/**
 * One file to upload, with the time it was recorded and the task it belongs to.
 */
public class FileTupple {
    String filePath;
    /**
     * Kept as a string; no time format is enforced.
     */
    String actionTime;
    String taskId;

    public FileTupple setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileTupple setActionTime(String actionTime) {
        this.actionTime = actionTime;
        return this;
    }

    public String getActionTime() {
        return actionTime;
    }

    /**
     * Each setter returns this, so calls chain: new FileTupple().setFilePath(p).setTaskId(t).
     */
    public FileTupple setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }
}
