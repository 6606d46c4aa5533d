package com.syrino.ecs.bean;

/**
 * @类描述：结束页面的事件
 */
public class FinishActivity {
}
