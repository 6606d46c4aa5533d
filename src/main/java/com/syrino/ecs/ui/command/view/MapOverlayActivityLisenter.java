/*
 * One callback, addMsgContent, delivering a ChatMessageData object to the implementer.
 */
package com.syrino.ecs.ui.command.view;

import com.syrino.ecs.bean.message.ChatMessageData;

public interface MapOverlayActivityLisenter {
    void addMsgContent(ChatMessageData messageBean);
}
