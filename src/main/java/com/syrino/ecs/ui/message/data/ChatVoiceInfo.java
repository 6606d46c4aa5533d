/*
 * Holds one voice chat item, its voice data string and its duration value, as an IChatTypeView
 * item.
 */
package com.syrino.ecs.ui.message.data;

import com.syrino.ecs.ui.message.iView.IChatTypeView;

/**
 *
 *        voice的type————语音数据，语音时长
 *
 */
public class ChatVoiceInfo implements IChatTypeView {

    private String voiceData;
    private int voiceTime;

    public ChatVoiceInfo(String data,int time){
        this.voiceData = data;
        this.voiceTime = time;
    }

    public String getVoiceData() {
        return voiceData;
    }

    public int getVoiceTime() {
        return voiceTime;
    }
}
