/*
 * Plain record tying an Android Handler to the message type it should receive, with a stored hash
 * code.
 */
package com.syrino.cmf.sdp;

import android.os.Handler;

/**
 * One subscription of a Handler to a message type, kept by SdpMsgDispatcher.
 */
public class SdpHandlerBindInfo {
    public Handler handler;
    public int nHashCode;
    public int nMsgType;
}
