/*
 * A single public path field, null until a caller assigns it.
 */
package com.syrino.ecs.bean;

/**
 * 相册选取filePath
 */

public class PhotoPathData {
    public String path;
}
