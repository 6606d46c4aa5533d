package com.syrino.ecs.bean;

/**
 * @类描述：加入会议的事件
 */
public class JoinMeeting {
}
