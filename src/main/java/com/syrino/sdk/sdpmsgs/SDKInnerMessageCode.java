/*
 * Factory methods that build errors with fixed codes from -601 to -605, so a caller can tell them
 * apart by code; only PARAMS_INVALIDATE takes its message from the caller.
 */
package com.syrino.sdk.sdpmsgs;

import com.syrino.sdk.core.SdkCallback;

/**
 * Errors raised by the SDK itself rather than by the server. Each call gives a new ErrorInfo
 * (respMessageId -1), so a caller may change its message.
 */
public class SDKInnerMessageCode {

    public static SdkCallback.ErrorInfo TIME_OUT() {
        return new SdkCallback.ErrorInfo(-601, "request time out", -1);
    }

    public static SdkCallback.ErrorInfo NOT_LOGIN() {
        return new SdkCallback.ErrorInfo(-602, "not login", -1);
    }

    /**
     * The caller names what is wrong, such as "StartTrunkChannelSpeak Need nTrunkChannelID".
     */
    public static SdkCallback.ErrorInfo PARAMS_INVALIDATE(String message) {
        return new SdkCallback.ErrorInfo(-603, message, -1);
    }

    public static SdkCallback.ErrorInfo TIME_OUT_STARTCAPTURE() {
        return new SdkCallback.ErrorInfo(-604, "start capture time out", -1);
    }

    public static SdkCallback.ErrorInfo TIME_OUT_STOPCAPTURE() {
        return new SdkCallback.ErrorInfo(-605, "stop capture time out", -1);
    }
}
