/*
 * Callback through which a chat screen receives a ChatMessageData to add.
 */
package com.syrino.ecs.ui.message.iView;

import com.syrino.ecs.bean.message.ChatMessageData;

/**
 *
 *      聊天界面添加消息的回调接口
 *
 */
public interface ChatActivityListener {
    void addChatMessage(ChatMessageData message);
}
