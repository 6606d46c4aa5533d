/*
 * SDK-generated notice that the capture camera has changed; it carries the new camera.
 */
package com.syrino.sdk.media.capture.msg;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.media.capture.HYCapture;

/**
 * The capture switched to another camera, made by the SDK.
 */
public class SdkMsgNotifyCamera extends SdpMessageBase {

    /**
     * The id is negative, which keeps it apart from the ids of ordinary protocol messages.
     */
    public static final int SelfMessageId = -301;

    public HYCapture.Camera mCamera;

    public SdkMsgNotifyCamera() {
        super(SelfMessageId);
    }
}
