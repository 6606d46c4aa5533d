package com.syrino.ecs.bean.event;

/**
 * 注释：图文，语音数据展示
 */
public class EventDetailMsg {
}
