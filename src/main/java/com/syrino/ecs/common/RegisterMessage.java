package com.syrino.ecs.common;

/**
 * des 注册相关消息
 */

public class RegisterMessage {
}
