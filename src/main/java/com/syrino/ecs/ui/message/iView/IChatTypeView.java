package com.syrino.ecs.ui.message.iView;

/**
 *
 *      聊天消息内容 标识interface
 *
 */
public interface IChatTypeView {
}
