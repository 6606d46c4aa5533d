/*
 * A message built in Java that reports one session's play state. The helper methods turn the
 * public nStatus and isFromUser fields into yes/no questions.
 */
package com.syrino.sdk.media.player.msg;

import com.syrino.cmf.sdp.SdpMessageBase;

/**
 * Play state of one player session, made by the SDK itself (never sent by the native layer).
 */
public class SdkMsgNotifyPlayStatus extends SdpMessageBase {

    public static final int SelfMessageId = -401;

    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 4;

    public int nSessionId;
    public int nStatus;
    /**
     * True when the user stopped or paused the play, false when it ended by itself.
     */
    public boolean isFromUser;

    public SdkMsgNotifyPlayStatus() {
        // Passing SelfMessageId to the base class is what lets receivers tell this message apart
        // by its id.
        super(SelfMessageId);
    }

    public boolean isStopped() {
        // nStatus is compared for equality, so a value other than the three constants makes both
        // isStopped and isPaused false.
        return nStatus == STATUS_STOPPED;
    }

    public boolean isPaused() {
        return nStatus == STATUS_PAUSED;
    }

    public boolean isOperationFromUser() {
        return isFromUser;
    }
}
