package com.syrino.ecs.bean;

/**
 * @类描述：人脸识别通过的事件
 */
public class PassFaceIdentifyBean {
}
