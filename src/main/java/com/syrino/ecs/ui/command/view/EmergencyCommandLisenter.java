/*
 * Single callback that passes a ChatMessageData object to its implementer.
 */
package com.syrino.ecs.ui.command.view;

import com.syrino.ecs.bean.message.ChatMessageData;

public interface EmergencyCommandLisenter {
    void addMsgContent(ChatMessageData messageBean);
}
