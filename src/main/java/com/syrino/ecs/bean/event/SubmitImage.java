/*
 * One image to submit, with a remote id and callingUrl, a local path, and checked and cut flags
 * that start out false.
 */
package com.syrino.ecs.bean.event;

/**
 * 注释：提交图片
 */
public class SubmitImage {
    public String callingUrl;
    public String contentType;
    public String id;
    // 本地路径
    public String path;

    public boolean isChecked;
    public boolean isCut;
}
