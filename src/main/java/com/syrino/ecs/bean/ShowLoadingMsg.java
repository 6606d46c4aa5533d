package com.syrino.ecs.bean;

import java.io.Serializable;

/**
 * @类描述：启动loading的消息
 */
public class ShowLoadingMsg implements Serializable {
}
