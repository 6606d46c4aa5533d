/*
 * Holds the text of one chat message shown on the right side, as an IChatTypeView item.
 */
package com.syrino.ecs.ui.message.data;

import com.syrino.ecs.ui.message.iView.IChatTypeView;

/**
 *
 *        右边的文本消息type
 *
 */
public class ChatMessageInfo implements IChatTypeView {

    private String right_text;

    public ChatMessageInfo(String content){
        this.right_text = content;
    }

    public String getRight_text() {
        return right_text;
    }
}
