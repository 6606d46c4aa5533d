/*
 * Callbacks a message list screen implements so data code can drive refresh, empty state, adapter
 * updates and select-all and delete controls.
 */
package com.syrino.ecs.ui.message.iView;

import com.syrino.ecs.ui.message.adapter.ChatMessageListAdapter;

/**
 *
 *       ui和数据交互的接口回调
 *
 */
public interface MessageFragmentListener {
    void startRef();

    void refreshCompete();
    void setEmpty(boolean isEmpty);
    void setAdapter(ChatMessageListAdapter adapter);
    void upDateMsgData(ChatMessageListAdapter adapter);
    void setChooseAllbutonPress(boolean isChoose);
    void setCancleAllbuttonPress();
    void showDeletebut();
}
