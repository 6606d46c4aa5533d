/*
 * Reports, for one session, whether audio and video are present in the stream. The fields are
 * public, and the two getters only read them back.
 */
package com.syrino.sdk.media.player.msg;

import com.syrino.cmf.sdp.SdpMessageBase;

/**
 * Whether the stream of a player session carries audio and video, made by the SDK from the native
 * stream statistics.
 */
public class SdkMsgNotifyStreamStatus extends SdpMessageBase {

    public static final int SelfMessageId = -402;

    public int nSessionId;
    public boolean isAudioOn;
    public boolean isVideoOn;

    public SdkMsgNotifyStreamStatus() {
        // Fixes the message id to SelfMessageId, shared by every instance.
        super(SelfMessageId);
    }

    public boolean isStreamVideoOn() {
        return isVideoOn;
    }

    public boolean isStreamAudioOn() {
        return isAudioOn;
    }
}
