package com.syrino.ecs.bean;

/**
 * @类描述：加入连线的事件
 */
public class JoinTalking {
}
