/*
 * Key and value strings for a face user, both null until set.
 */
package com.syrino.ecs.bean;

/**
 * @类描述：人脸的userId
 */
public class FaceUserText {
    public String userKey;
    public String userValue;
}
